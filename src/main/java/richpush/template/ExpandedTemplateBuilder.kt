/*
 * Picks the renderer for a rich push's expanded view by matching the template's state name,
 * delegating to one builder per layout and returning that builder's success flag. Only the timer
 * builders also receive the progress properties.
 */
package richpush.template

import android.content.Context
import model.ProgressProperties
import model.Template
import model.TimerTemplate
import org.json.JSONException
import push.MetaData
import sdk.SdkInstance

class ExpandedTemplateBuilder(
    private val context: Context,
    private val template: Template,
    private val metaData: MetaData,
    private val sdkInstance: SdkInstance,
    private val progressProperties: ProgressProperties
) {

    private val logTag = "RichPush_4.3.2_ExpandedTemplateBuilder"

    /**
     * Build user interface with the information from the [template]
     *
     * @return true if building is successful else false
     */
    @Throws(JSONException::class)
    fun build(): Boolean {
        // Without a state there is nothing to match, so building fails before any builder is
        // created.
        template.state ?: return false

        when (template.state?.name) {
            "stylizedBasic" ->
                return StylizedBasicBuilder(context, template, metaData, sdkInstance).build()

            "timer" -> {
                // Timer layouts need a TimerTemplate; a plain Template carrying a timer state name
                // fails instead of being cast.
                return if (template !is TimerTemplate) {
                    false
                } else TimerBuilder(context, template, metaData, sdkInstance, progressProperties).build()
            }

            "timerWithProgressbar" -> {
                // Same type check as the plain timer case; only the build call adds the progress
                // bar.
                return if (template !is TimerTemplate) {
                    false
                } else
                    TimerBuilder(
                        context,
                        template,
                        metaData,
                        sdkInstance,
                        progressProperties
                    ).buildWithProgressBar()
            }

            "imageCarousel" -> {
                return ImageCarouselBuilder(context, template, metaData, sdkInstance).build()
            }
            "imageBanner" ->
                return ImageBannerBuilder(context, template, metaData, sdkInstance).build()

            "imageBannerText" ->
                return ImageBannerBuilder(context, template, metaData, sdkInstance).buildText()
        }
        // Any other name, including a misspelled one, falls through here, is logged and yields
        // false.
        sdkInstance.logger.log {
            "$logTag build() : Given expanded state not supported. Mode: ${template.state?.name}"
        }


        return false
    }
}
