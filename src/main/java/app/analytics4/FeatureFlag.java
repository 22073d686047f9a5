/*
 * Names five boolean flags, each built with false. toString returns the lowercase constant name,
 * for example is_new_recommendation.
 */
package app.analytics4;

import java.util.Locale;

public enum FeatureFlag {

  IS_LOCATION_AUTH_COMPLETE(false),
  IS_NEW_INSTALL_LOGGED(false),
  IS_GENERAL_SHARE_ACTIVE(false),
  IS_NEW_RECOMMENDATION(false),
  IS_APP_SHARE_CARD_ACTIVE(false);

  private final boolean value;

  FeatureFlag(boolean value){
    this.value = value;
  }

  public String toString(){
    return name().toLowerCase(Locale.ROOT);
  }

  public boolean value(){
    return value;
  }
}
