/*
 * Base RecyclerView holder that plays video for one list item, optionally with in-stream ads,
 * using players kept in the shared PlayerPool. Players and saved PlaybackInfo are both looked up
 * by getKey, built from item position or ad unit id plus a suffix, so a holder rebound to the same
 * key finds the same player and saved position. start fetches a player, binds it to the
 * PlayerView, applies saved volume and position and plays or pauses; pauseIfActive saves the
 * position, while stop, release and onDetach unbind the player and remove it from the pool. Player
 * states are mapped onto PlaybackState for onStateChanged, and ad callbacks become analytics
 * events.
 */
package lokal.libraries.media3videoplayer.widget;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import ads.AdConfig;
import ads.AdHelper;
import ads.InStreamAdSettings;
import ads.PlayerPool;

import players.AdPlayer;
import players.ExoAdPlayer;

import lokal.libraries.common.models.media3.PlaybackInfo;
import lokal.libraries.common.models.media3.VolumeInfo;
import lokal.libraries.common.utils.AdUtilsKt;
import lokal.libraries.media3videoplayer.util.cache.PlaybackInfoCache;

import t0.j0_2;
import t0.x_2;

public abstract class PlayableItemViewHolder extends RecyclerView.ViewHolder implements PlayableItem,
		// player listeners
		AdPlayer.PlayerListener,
		AdPlayer.PlaybackListener,
		AdPlayer.VolumeListener {

	/**
	 * Taken once at construction; shouldRequestAd calls isAdsEnabled afresh each time.
	 */
	public boolean adsAllowed = isAdsEnabled();

	public PlayableItemViewHolder(View itemView) {
		super(itemView);
	}

	/**
	 * Uses an ad media source only when an ad should be requested and the player is an
	 * ExoAdPlayer; otherwise a plain source built from the ad unit id. Any throwable is recorded
	 * to Crashlytics and null is returned, which makes startPlayback stop.
	 */
	private x_2 buildMediaSource(InStreamAdSettings adRequest, AdPlayer player) {
		try {
			if (shouldRequestAd(adRequest) && player instanceof ExoAdPlayer) {
				return PlayerPool.getInstance(itemView.getContext()).createAdMediaSource(getAdConfig(), Uri.parse(getAdUnitId()), Uri.parse(adRequest.getAdTagUrl()));
			} else {
				return PlayerPool.getInstance(itemView.getContext()).createMediaSource(getAdConfig(), Uri.parse(getAdUnitId()));
			}
		} catch (Throwable throwable) {
			FirebaseCrashlytics.getInstance().recordException(throwable);
		}

		return null;
	}

	/**
	 * Asks the pool for an ad-capable player when shouldRequestAd holds, else a plain one; both
	 * are keyed by ad config and getKey.
	 */
	private AdPlayer obtainPlayer(InStreamAdSettings adRequest) {
		if (shouldRequestAd(adRequest)) {
			return PlayerPool.getInstance(itemView.getContext()).createAdPlayer(getAdConfig(), adRequest, getKey());
		} else {
			return PlayerPool.getInstance(itemView.getContext()).createPlayer(getAdConfig(), getKey());
		}
	}

	private AdPlayer getPlayer() {
		return PlayerPool.getInstance(itemView.getContext()).findPlayer(getAdConfig(), getKey());
	}

	/**
	 * -1 when there are no ad settings; otherwise the settings' index for this item position.
	 */
	private Integer getAdIndex(InStreamAdSettings adRequest) {
		Integer adIndex = -1;

		if (adRequest != null) {
			adIndex = adRequest.findIndex(getItemPosition().intValue());
		}

		return adIndex;
	}

	private void pauseAndSave() {
		try {
			AdPlayer player = getPlayer();
			PlaybackInfo playbackInfo = getPlaybackInfo();

			if (player != null) {
				player.pause();
				onStateChanged(PlaybackState.PAUSED);

				// The loading flag saved here makes a later startPlayback prepare paused at this
				// position instead of playing.
				playbackInfo.setLoading(true);
				playbackInfo.setPositionMs(player.getPosition());
				savePlaybackInfo(playbackInfo);
			}
		} catch (Throwable throwable) {
			FirebaseCrashlytics.getInstance().recordException(throwable);
		}
	}

	private void showBuffering() {
		// playWhenReady takes isEnded(), true only while this key's player reports STATE_ENDED.
		getPlaybackInfo().setPlayWhenReady(isEnded());
		onStateChanged(PlaybackState.BUFFERING);
	}

	private void markEnded() {
		onStateChanged(PlaybackState.ENDED);

		PlaybackInfo playbackInfo = getPlaybackInfo();
		// Rewinds the saved position to 0, so the next start begins from the beginning.
		playbackInfo.setPositionMs(0);
		playbackInfo.setPlayWhenReady(isEnded());
		savePlaybackInfo(playbackInfo);
	}

	private void markIdle() {
		getPlaybackInfo().setPlayWhenReady(isEnded());
		onStateChanged(PlaybackState.IDLE);
	}

	private void markPaused() {
		getPlaybackInfo().setPlayWhenReady(isEnded());
		onStateChanged(PlaybackState.PAUSED);
	}

	private void markPlaying() {
		getPlaybackInfo().setPlayWhenReady(isEnded());
		onStateChanged(PlaybackState.PLAYING);
	}

	private void releaseForDetach() {
		releasePlayer();
	}

	/**
	 * Pauses, marks releasing, detaches view and listeners, then evicts and unregisters the key
	 * from the pool; eviction runs even when no player was found. Errors are recorded, not thrown.
	 */
	private void releasePlayer() {
		try {
			AdPlayer player = getPlayer();

			Log.d("PlayableItemViewHolder", "releasePlayer: " + getItemPosition() + ", player: " + player);

			if (player != null) {
				player.pause();
				player.setReleasing(true);
				player.setPlayerView(null);
				player.setPlayerListener(null);
				player.removePlaybackListener(this);
			}

			evictPlayer();
			unregisterPlayer();
		} catch (Throwable throwable) {
			FirebaseCrashlytics.getInstance().recordException(throwable);
		}
	}

	private void evictPlayer() {
		PlayerPool.getInstance(itemView.getContext()).removePlayer(getAdConfig(), getKey());
	}

	private void resumePlayback() {
		try {
			AdPlayer player = getPlayer();
			// Clears the loading flag set by pauseAndSave before resuming.
			getPlaybackInfo().setLoading(false);

			if (player != null) {
				player.play();
				onStateChanged(PlaybackState.PLAYING);
			}
		} catch (Throwable throwable) {
			FirebaseCrashlytics.getInstance().recordException(throwable);
		}
	}

	private void savePlaybackInfo(PlaybackInfo playbackInfo) {
		PlaybackInfoCache.getInstance().put(getKey(), playbackInfo);
	}

	/**
	 * Null settings give false. With offset above -1 the position must be at least repeatInterval
	 * from startIndex + offset; e.g. startIndex 2, offset 1, interval 4: position 7 gives |7 - 3|
	 * = 4, passing, position 5 gives 2, failing. Without offset any position at or after
	 * startIndex passes. Settings must also be enabled and eligible, ads enabled, and tag URL and
	 * ad unit id non-empty.
	 */
	private boolean shouldRequestAd(InStreamAdSettings adRequest) {
		if (adRequest == null) {
			return false;
		}

		boolean notEnoughInterval;

		if (adRequest.getOffset() > -1) {
			int startIndex = adRequest.getStartIndex();
			int repeatInterval = adRequest.getRepeatInterval();
			int indexDiff = Math.abs(getBindingAdapterPosition() - (startIndex + adRequest.getOffset()));
			notEnoughInterval = indexDiff >= repeatInterval;
		} else {
			notEnoughInterval = getBindingAdapterPosition() >= adRequest.getStartIndex();
		}

		boolean shouldMakeAdRequest = (adRequest.isEnabled() &&
				isAdsEnabled() &&
				!TextUtils.isEmpty(adRequest.getAdTagUrl()) &&
				!TextUtils.isEmpty(getAdUnitId()) &&
				notEnoughInterval && AdHelper.AdEvents.isEligible(adRequest));

		Log.d("PlayableItemViewHolder", "shouldMakeAdRequest: " + shouldMakeAdRequest);

		return shouldMakeAdRequest;
	}

	private boolean startPlayback() {
		try {
			PlaybackInfo playbackInfo = getPlaybackInfo();
			VolumeInfo volumeInfo = playbackInfo.getVolumeInfo();
			// Saved first so the key has a cache entry before the player is built.
			savePlaybackInfo(playbackInfo);

			// False only when saved info wants to play but isPlayAllowed refuses and the item
			// doesn't loop; then the player still gets view, volume and source but is not seeked,
			// prepared or started.
			boolean hasPlayerTrack = isLooping() || !(playbackInfo.isPlayWhenReady() && !isPlayAllowed());
			AdPlayer player = obtainPlayer(getAdRequest());

			if (player == null) {
				return false;
			}

			player.addPlaybackListener(this);
			player.bindView(getPlayerView());
			player.bindSurface(getPlayerView());
			player.getVolumeControl().setVolume(volumeInfo.getVolume());
			player.getVolumeControl().setMuted(volumeInfo.isMuted());

			x_2 mediaSource;

			if ((mediaSource = buildMediaSource(getAdRequest(), player)) == null) {
				return false;
			}

			player.setMediaSource(mediaSource);
			player.setPlayerListener(this);
			player.addVolumeListener(this);

			if (hasPlayerTrack) {
				player.seek(playbackInfo.getPositionMs());
				player.prepare(false);

				// A loading flag left by pauseAndSave prepares the player paused at the saved
				// position.
				if (playbackInfo.isLoading()) {
					player.pause();
				} else {
					player.play();
				}
			}

			return hasPlayerTrack;
		} catch (Throwable throwable) {
			FirebaseCrashlytics.getInstance().recordException(throwable);
		}

		return false;
	}

	private void unregisterPlayer() {
		PlayerPool.getInstance(itemView.getContext()).unregisterPlayer(getAdConfig(), getKey());
	}

	@Override
	public void onAdImpression(InStreamAdSettings adRequest, long loadTimeMillis, String provider) {
		// Each ad callback logs an event with the slot index from getAdIndex, the ad unit id
		// extracted from the tag URL (empty without settings), provider and load time.
		AdUtilsKt.trackAdEvent(itemView.getContext(), "ad_impression", getAdIndex(adRequest), adRequest != null ? AdUtilsKt.extractAdUnitId(adRequest.getAdTagUrl()) : "", provider, loadTimeMillis, null);

		if (adRequest != null) {
			AdHelper.AdEvents.trackImpression(adRequest.getAdTagUrl());
		} else {
			AdHelper.AdEvents.trackImpression("");
		}
	}

	@Override
	public void onAdClicked(InStreamAdSettings adRequest, long loadTimeMillis, String provider) {
		AdUtilsKt.trackAdEvent(itemView.getContext(), "ad_clicks", getAdIndex(adRequest), adRequest != null ? AdUtilsKt.extractAdUnitId(adRequest.getAdTagUrl()) : "", provider, loadTimeMillis, null);
	}

	@Override
	public void onAdInvalid(InStreamAdSettings adRequest, long loadTimeMillis, String provider) {
		AdUtilsKt.trackAdEvent(itemView.getContext(), "ad_invalid_request", getAdIndex(adRequest), adRequest != null ? AdUtilsKt.extractAdUnitId(adRequest.getAdTagUrl()) : "", provider, loadTimeMillis, null);
	}

	@Override
	public void onAdRequested(InStreamAdSettings adRequest, long loadTimeMillis, String provider) {
		AdUtilsKt.trackAdEvent(itemView.getContext(), "ad_request", getAdIndex(adRequest), adRequest != null ? AdUtilsKt.extractAdUnitId(adRequest.getAdTagUrl()) : "", provider, loadTimeMillis, null);
	}

	@Override
	public void onAdLoaded(InStreamAdSettings adRequest, long loadTimeMillis, String provider) {
		AdUtilsKt.trackAdEvent(itemView.getContext(), "ad_successful_request", getAdIndex(adRequest), adRequest != null ? AdUtilsKt.extractAdUnitId(adRequest.getAdTagUrl()) : "", provider, loadTimeMillis, null);

		if (adRequest != null) {
			// Records this binding position as shown on the ad settings.
			adRequest.markShown(getBindingAdapterPosition());
		}
	}

	@Override
	public void onAdRequestFailed(InStreamAdSettings adRequest, long loadTimeMillis, String provider, AdErrorEvent adError) {
		// Failure and timeout events also carry the ad error message, or an empty string when
		// absent.
		AdUtilsKt.trackAdEvent(itemView.getContext(), "ad_unsuccessful_request", getAdIndex(adRequest), adRequest != null ? AdUtilsKt.extractAdUnitId(adRequest.getAdTagUrl()) : "", provider, loadTimeMillis, adError != null && adError.getError() != null ? adError.getError().getMessage() : "");
	}

	@Override
	public void onAdRequestTimeout(InStreamAdSettings adRequest, long loadTimeMillis, String provider, AdErrorEvent adError) {
		AdUtilsKt.trackAdEvent(itemView.getContext(), "ad_timeout_request", getAdIndex(adRequest), adRequest != null ? AdUtilsKt.extractAdUnitId(adRequest.getAdTagUrl()) : "", provider, loadTimeMillis, adError != null && adError.getError() != null ? adError.getError().getMessage() : "");
	};

	@Override
	public boolean isFullscreen() {
		return false;
	}

	// abstract methods

	public abstract PlayerView getPlayerView();

	/**
	 * One of the three conditions in isPlayable.
	 */
	public abstract boolean isViewAttached();


	// overridable methods

	protected void onStateChanged(PlaybackState playbackState) {
	}

	/**
	 * Consulted only by startPlayback when saved info wants playback to start.
	 */
	protected boolean isPlayAllowed() {
		return true;
	}

	@Override
	public AdConfig getAdConfig() {
		// Every pool lookup pairs this config with getKey, so overriding it changes which pool
		// entries the holder sees.
		return PlayerPool.defaultConfig;
	}

	/**
	 * Appended to the key so one position can hold separate players; e.g. position 5 with suffix
	 * "_a" gives "5_a".
	 */
	public String getKeySuffix() {
		return "";
	}


	@Override
	public final void onFocusChanged(boolean focused) {

	}

	@Override
	public final void attachPlayerView(AdPlayer player) {
		if (getPlayerView() != null) {
			player.setPlayerView(getPlayerView());
		}
	}

	@Override
	public final String getKey() {
		Integer position = getItemPosition();
		// Position 0 or below falls back to the ad unit id plus suffix.
		return position > 0
				? position + getKeySuffix()
				: getAdUnitId() + getKeySuffix();
	}

	@Override
	public final ViewParent getParent() {
		// Requires itemView to be a ViewGroup, the View type that implements ViewParent, or the
		// cast throws.
		return (ViewParent) itemView;
	}


	@Override
	public final View getAttachedView() {
		return getPlayerView();
	}

	public final void pauseIfActive() {
		if (!isPlayable()) {
			return;
		}

		pauseAndSave();
	}

	@Override
	public final boolean isPlaying() {
		AdPlayer player = getPlayer();

		return player != null && player.isPlaying();
	}

	@Override
	public final boolean isAttachedTo(AdPlayer player) {
		return isPlayable() && player.isBoundTo(getPlayerView());
	}

	/**
	 * Every public start, stop, pause, resume, release and detach call is gated on this: a
	 * PlayerView, an attached view and a non-empty ad unit id.
	 */
	@Override
	public final boolean isPlayable() {
		return getPlayerView() != null && isViewAttached() && !TextUtils.isEmpty(getAdUnitId());
	}

	public boolean isEnded() {
		AdPlayer player = getPlayer();

		return player != null && player.getPlaybackState() == Player.STATE_ENDED;
	}

	public boolean isLooping() {
		return false;
	}

	public final void resumeIfActive() {
		if (!isPlayable()) {
			return;
		}

		resumePlayback();
	}

	/**
	 * Stores the volume in the saved info and applies it to the live player when one exists.
	 */
	protected final void setVolume2(float volume) {
		PlaybackInfo playbackInfo = getPlaybackInfo();
		playbackInfo.getVolumeInfo().setVolume(volume);
		savePlaybackInfo(playbackInfo);

		AdPlayer player = getPlayer();

		if (player != null) {
			player.getVolumeControl().setVolume(volume);
		}
	}

	public final PlaybackInfo getPlaybackInfo() {
		// Returns the cached info for this key, or a fresh default PlaybackInfo when none is
		// stored.
		return PlaybackInfoCache.getInstance().getOrDefault(getKey(), new PlaybackInfo());
	}

	@Override
	public final void release() {
		if (!isPlayable()) {
			return;
		}

		releasePlayer();
	}

	@Override
	public void onPlayerError(PlaybackException error) {
		// The same message is logged at error and debug level.
		Log.e("PlayableItemViewHolder", "onPlayerError: " + error.getLocalizedMessage());
		Log.d("PlayableItemViewHolder", "onPlayerError: " + error.getLocalizedMessage());

		onStateChanged(PlaybackState.ERROR);
	}

	@Override
	public final void start() {
		if (!isPlayable()) {
			return;
		}

		startPlayback();
	}

	@Override
	public final void stop() {
		if (!isPlayable()) {
			return;
		}

		releasePlayer();
	}

	@Override
	public void onDetach() {
		if (!isPlayable()) {
			return;
		}

		releaseForDetach();
	}


	// player listener methods

	@Override
	public void onLoadingChanged(boolean isLoading) {
	}

	@Override
	public void onTracks(j0_2 tracks) {
	}

	@Override
	public void onPlayWhenReady(boolean playAllowed, int reason) {
	}

	@Override
	public final void onPlaybackStateChanged(int playbackState) {
		// Other state values are ignored; READY splits on whether the pool's player is playing.
		switch (playbackState) {
			case Player.STATE_IDLE:
				markIdle();
				break;
			case Player.STATE_BUFFERING:
				showBuffering();
				break;
			case Player.STATE_READY:
				if (getPlayer() != null && getPlayer().isPlaying()) {
					markPlaying();
				} else {
					markPaused();
				}
				break;
			case Player.STATE_ENDED:
				markEnded();
				break;
		}
	}
}
