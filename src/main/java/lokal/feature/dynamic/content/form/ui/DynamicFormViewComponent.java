/*
 * Contract that injects dependencies into the members of a LokalDynamicFormView.
 */
package lokal.feature.dynamic.content.form.ui;

public interface DynamicFormViewComponent {
    void inject(LokalDynamicFormView lokalCardV2);
}
