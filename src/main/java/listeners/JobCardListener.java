package listeners;

import android.view.View;

import java.util.List;

import cards.CardAction;
import lokal.libraries.common.api.datamodels.classifieds.Classified;
import lokal.libraries.common.api.datamodels.posts.Image;

/**
 * Taps and visibility events of the job cards of the job video screen (share, download, apply,
 * report, sponsored jobs, images, list loading) and the screenshot share prompt's answer.
 */
public interface JobCardListener {
    void onShareClick(int pos, Classified classified, boolean isDownloaded, boolean isWhatsApp, int id);

    void onStopDownload(int position, Classified classified);

    void onLinkOverlayClick(int position, View linkOverlay, Classified classified, boolean isWhatsapp);

    void onJobCardClick(int position, Classified classified);

    void onClickFeedback(int pos, Classified classified, View anchor);

    void onApplyClick(int position, Classified classified);

    void onApplyClickAtPosition(int position, int adapterPosition, Classified classified);

    void onSeeAllSponsoredJobs(int actionSource);

    void onSponsoredJobCardViewed(int id, Classified classified);

    void onCardShown(int position, Classified classified);

    void onImagesClick(List<Image> images, int pos);

    void onCardAction(int position, int positionTotal, CardAction action);

    void onFeesInfoClick();

    void onLoadingMoreChanged(boolean showLoader);

    void onLoadingChanged(boolean showLoader);

    void onScreenshotDiscarded();

    void onScreenshotPosted(String path);
}
