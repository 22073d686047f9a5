/*
 * Builds AdMob ad requests from an AdRequestConfig. Every request starts from createBuilder, which
 * sets the config's request agent and attaches its network extras under AdMobAdapter;
 * buildRequestWithAdString also sets an ad string.
 */
package ads.request;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

import config.AdRequestConfig;

public class AdRequestFactory {

	private AdRequestConfig adConfig;
	
	public AdRequestFactory( AdRequestConfig adConfig ) {
		this.adConfig = adConfig;
	}
	
	public AdRequest buildRequest() {
	   
	   AdRequest.Builder builder = createBuilder();
	   AdRequest request = builder.build();
	   
	   return request;
	}

	public AdRequest buildRequestWithAdString(String adString ) {
	   
	   AdRequest.Builder builder = createBuilder().setAdString( adString );
	   AdRequest request = builder.build();
	   
	   return request;
	}

    /**
     * Public so callers can add options before build; the config getters run again on each call.
     */
    public AdRequest.Builder createBuilder() {
       
       AdRequest.Builder builder = new AdRequest.Builder()
       .setRequestAgent( adConfig.getRequestAgent() )
       .addNetworkExtrasBundle( AdMobAdapter.class, adConfig.getNetworkExtras()  );
       
       return builder;
    }
}
