/*
 * Combines seven listener interfaces whose methods all have defaults, so an implementer needs to
 * override nothing.
 */
package app.feed.events;

public interface MasterListener extends ClassifiedActionListener,
        AdListener2,
        ClassifiedDetailListener,
        FeaturedPostListener,
        ClassifiedBadgeListener,
        ServiceNudgeListener,
        ClassifiedSelectionListener
{

}
