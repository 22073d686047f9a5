package app.inject;

/**
 * Component entry point that fills the injected fields of a ProfileV2Fragment (SkillSelectionFragment).
 */
public interface ProfileV2Injector {
   void inject(SkillSelectionFragment profileV2Fragment);
}
