/*
 * Stand-in for the showcase library's listener (uk.co.deanwild.materialshowcaseview), which no
 * registry serves: told when a MaterialShowcaseView comes on screen and when it is dismissed.
 */
package uk.co.deanwild.materialshowcaseview;

public interface IShowcaseListener {

    void onShowcaseDisplayed(MaterialShowcaseView showcaseView);

    void onShowcaseDismissed(MaterialShowcaseView showcaseView);
}
