package player;

import android.content.Context;
import android.net.Uri;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import javax.inject.Inject;

import dagger.hilt.android.qualifiers.ApplicationContext;
import lokal.libraries.common.models.media3.PlaybackInfo;

/**
 * One ExoPlayer for a screen's videos. Each item becomes a media item tagged with the item, so
 * listeners can read it back from the current media item. The player is built by prepare and
 * released by release; a saved PlaybackInfo is applied when the player is next prepared.
 */
public class PlayerManager<T> {
    private final Context context;
    private ExoPlayer player;
    private PlaybackInfo pendingInfo;

    @Inject
    public PlayerManager(@ApplicationContext Context context) {
        this.context = context;
    }

    /** Builds the player if needed; repeat loops the current video. */
    public void prepare(boolean repeat, String tag) {
        if (player == null) {
            player = new ExoPlayer.Builder(context).build();
        }
        player.setRepeatMode(repeat ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        player.setPlayWhenReady(pendingInfo == null || pendingInfo.isPlayWhenReady());
    }

    public void addListener(Player.Listener listener) {
        if (player != null) player.addListener(listener);
    }

    public void setItems(List<T> items, Function<T, Uri> uriOf) {
        if (player == null) return;
        List<MediaItem> mediaItems = new ArrayList<>();
        for (T item : items) {
            Uri uri = uriOf.apply(item);
            if (uri != null) mediaItems.add(new MediaItem.Builder().setUri(uri).setTag(item).build());
        }
        player.setMediaItems(mediaItems, 0, pendingInfo == null ? C.TIME_UNSET : pendingInfo.getPositionMs());
        pendingInfo = null;
        player.prepare();
    }

    public void attachView(PlayerView view) {
        view.setPlayer(player);
    }

    public void play() {
        if (player != null) player.play();
    }

    public void pause() {
        if (player != null) player.pause();
    }

    /** Starts the current video again from the beginning. */
    public void replay() {
        if (player == null) return;
        player.seekTo(0);
        player.play();
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public boolean isEnded() {
        return player != null && player.getPlaybackState() == Player.STATE_ENDED;
    }

    public int getPlaybackState() {
        return player == null ? Player.STATE_IDLE : player.getPlaybackState();
    }

    public long getPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public long getDuration() {
        return player == null ? 0 : Math.max(player.getDuration(), 0);
    }

    public PlaybackInfo getPlaybackInfo() {
        if (player == null) return null;
        return new PlaybackInfo().setPositionMs(player.getCurrentPosition())
                .setRepeatMode(player.getRepeatMode()).setPlayWhenReady(player.getPlayWhenReady());
    }

    /** Kept until the next setItems, which resumes from its position. */
    public void restorePlaybackInfo(PlaybackInfo info) {
        pendingInfo = info;
    }

    /** Stops and clears the items; the player stays for the next job. */
    public void reset() {
        if (player == null) return;
        player.stop();
        player.clearMediaItems();
    }

    public void release() {
        if (player == null) return;
        player.release();
        player = null;
    }
}
