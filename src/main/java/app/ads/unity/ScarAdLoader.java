/*
 * Serves as the base for loaders that request an ad from stored query info. loadAd wraps the query
 * info and the config's ad string in an AdInfo, builds an AdRequest around it, and passes the
 * request and the caller's listener to the subclass's loadWithRequest. With no query info, it
 * calls handleError with b_2.g applied to the config, and no request is built.
 */
package app.ads.unity;

import android.content.Context;

import app.ads.scar.AdConfig;
import app.ads.scar.AdLoadListener;
import app.ads.scar.ScarAd;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.AdInfo;
import com.google.android.gms.ads.query.QueryInfo;

public abstract class ScarAdLoader implements ScarAd {
   protected Context context;
   protected com.unity3d.scar.adapter.common.d_2 errorHandler;
   protected AdConfig listener;
   protected QueryInfo queryInfo;

   public ScarAdLoader(Context context, AdConfig config, QueryInfo queryInfo, com.unity3d.scar.adapter.common.d_2 errorHandler) {
      this.context = context;
      this.listener = config;
      this.queryInfo = queryInfo;
      this.errorHandler = errorHandler;
   }

   public void loadAd(AdLoadListener loadListener) {
      QueryInfo info = this.queryInfo;
      // Null query info is caught here, so subclasses never get a request without an AdInfo.
      if (info != null) {
         AdInfo adInfo = new AdInfo(info, this.listener.getAdString());
         this.loadWithRequest(loadListener, (new AdRequest.Builder()).setAdInfo(adInfo).build());
      } else {
         this.errorHandler.handleError(com.unity3d.scar.adapter.common.b_2.g(this.listener));
      }
   }

   protected abstract void loadWithRequest(AdLoadListener loadListener, AdRequest request);
}
