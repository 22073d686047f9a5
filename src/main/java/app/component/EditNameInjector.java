package app.component;

/** Members injector of the name edit sheet (part of the fragment component). */
public interface EditNameInjector {
    void inject(EditNameDialogFragment fragment);
}
