package feed;

import android.view.View;

import java.util.List;

import app.models.FeedItem;
import feedmodels.TagBlock;
import lokal.libraries.common.api.datamodels.categories.Category;
import lokal.libraries.common.api.datamodels.classifieds.Classified;
import lokal.libraries.common.api.datamodels.posts.ServiceNudge;

/** Taps and views of the job feed's cards (jobs, tags, categories, service nudges). */
public interface FeedItemListener {
    void onClickDownloadVideo(int position, int adapterPos, Classified classified, boolean isShare, boolean isMessaging, int jobSource);

    void onClickServiceNudge(int jobPostPosition, ServiceNudge serviceNudge, FeedItem feedItem, int inspectionType);

    void onClickTag(int position, int tagPosition, TagBlock data);

    void onClickSaveJob(int position, Classified classified, boolean isSaved);

    void onJobCardViewed(Classified classified);

    void onClickShareInfoCard(int position, View view, Classified classified, boolean isMessaging, int jobSource);

    void onClickOpenDescriptionPage(int position, int adapterPos, Classified classified, int cdpSourceIndex, boolean isFromCardBtnClick);

    void onJobCardBound(int position, Classified classified);

    void onClickApplyWithSource(int position, int sourcePosition, Classified classified);

    void onServiceNudgesShown(int jobPostPosition, List<ServiceNudge> serviceNudges);

    void onSponsoredJobViewed(int position, Classified classified);

    void onClickCall(int position, Classified classified, String telNumber);

    void onClickApplyJob(int position, Classified classified);

    void onClickReportJob(int position, Classified classified, View view);

    void onClickSeeAllSponsoredJobs(int position);

    void onClickStopDownload(int position, Classified classified);

    void onClickWhatsappApply(int position, Classified classified);

    void onHorizontalScroll(int position, FeedItem data, int itemPosition, int adapterPos, boolean isCoachMark);

    void onClickShareArticle(int cardPosition, int adapterPosition, View view, Classified classified, boolean share, int jobSource);

    void onClickCategoryItem(int position, FeedItem data, int itemPosition, Category category);

    void onClickRenewJob(Classified classified);

    void onCarouselScroll(int position, FeedItem data, int scrollPosition, boolean isCoachMark);
}
