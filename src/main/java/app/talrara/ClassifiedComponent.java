package app.talrara;

/**
 * The injector HiltNestedFragment casts its generated component to: fills ClassifiedFragment's
 * injected fields (the fragment component implements it).
 */
public interface ClassifiedComponent {
    void inject(ClassifiedFragment classifiedFragment);
}
