package get.lokal.localnews.aaa_new.application;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import hiltsupport.GeneratedComponent;

import hiltcomponents.FragmentComponent;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import panels.PanelFragmentInjector;

import pages.PageFragmentInjector;
import pages.PageListFragmentInjector;

import cards.CardFragmentInjector;

import get.lokal.localnews.activities.classifieds.ClassifiedsFragmentInjector;
import get.lokal.localnews.activities.notificationhub.NotificationHubFragmentInjector;
import get.lokal.localnews.activities.submission.profile.guidelines.SubmissionGuidelineFragmentInjector;
import get.lokal.localnews.classifiedservice.jobs.JobsFilterFragmentInjector;
import get.lokal.localnews.classifiedservice.jobs.JobsFragmentInjector;
import get.lokal.localnews.classifiedservice.jobs.JobsListFragmentInjector;
import get.lokal.localnews.classifiedservice.jobs.JobsSheetFragmentInjector;

import lists.ListFilterFragmentInjector;
import lists.ListFragmentInjector;
import lists.ListHeaderFragmentInjector;
import lists.ListSheetFragmentInjector;

import sheets.SheetDetailFragmentInjector;
import sheets.SheetFragmentInjector;
import sheets.SheetListFragmentInjector;

import dialogs.DialogDetailFragmentInjector;
import dialogs.DialogListFragmentInjector;
import dialogs.DialogScreenFragmentInjector;

import tabs.TabDetailFragmentInjector;
import tabs.TabFragmentInjector;
import tabs.TabListFragmentInjector;

import overlays.OverlayFragmentInjector;

import screens.ScreenDetailFragmentInjector;
import screens.ScreenDialogFragmentInjector;
import screens.ScreenFilterFragmentInjector;
import screens.ScreenFragmentInjector;
import screens.ScreenListFragmentInjector;
import screens.ScreenSheetFragmentInjector;

import sections.SectionDetailFragmentInjector;
import sections.SectionDialogFragmentInjector;
import sections.SectionFilterFragmentInjector;
import sections.SectionFragmentInjector;
import sections.SectionListFragmentInjector;
import sections.SectionSheetFragmentInjector;

import forms.FormFragmentInjector;
import forms.FormSheetFragmentInjector;

import menus.MenuFragmentInjector;

import pickers.PickerFragmentInjector;

import details.DetailDialogFragmentInjector;
import details.DetailFragmentInjector;
import details.DetailListFragmentInjector;
import details.DetailSheetFragmentInjector;

import banners.BannerFragmentInjector;
import banners.BannerListFragmentInjector;
import banners.BannerSheetFragmentInjector;

import profile.ProfileDetailFragmentInjector;
import profile.ProfileDialogFragmentInjector;
import profile.ProfileEditFragmentInjector;
import profile.ProfileFilterFragmentInjector;
import app.inject.ProfileFragmentInjector;
import profile.ProfileGridFragmentInjector;
import profile.ProfileHeaderFragmentInjector;
import profile.ProfileInfoFragmentInjector;
import profile.ProfileListFragmentInjector;
import profile.ProfileMediaFragmentInjector;
import profile.ProfilePreviewFragmentInjector;
import profile.ProfileSectionFragmentInjector;
import profile.ProfileSettingsFragmentInjector;
import profile.ProfileSheetFragmentInjector;
import profile.ProfileSummaryFragmentInjector;
import profile.ProfileTabFragmentInjector;

import widgets.WidgetDetailFragmentInjector;
import widgets.WidgetFragmentInjector;
import widgets.WidgetListFragmentInjector;
import widgets.WidgetSheetFragmentInjector;

import steps.StepDetailFragmentInjector;
import steps.StepFragmentInjector;
import steps.StepListFragmentInjector;

/**
 * Hilt fragment component; lists the injector interfaces of the app's fragments.
 */
public abstract class LocalNewsFragmentComponent implements
        FragmentComponent,
        DefaultViewModelFactories.FragmentEntryPoint,
        ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
        GeneratedComponent,
        PanelFragmentInjector,
        PageFragmentInjector,
        PageListFragmentInjector,
        CardFragmentInjector,
        ClassifiedsFragmentInjector,
        NotificationHubFragmentInjector,
        SubmissionGuidelineFragmentInjector,
        ListFragmentInjector,
        ListHeaderFragmentInjector,
        ListFilterFragmentInjector,
        ListSheetFragmentInjector,
        JobsFragmentInjector,
        JobsListFragmentInjector,
        JobsFilterFragmentInjector,
        JobsSheetFragmentInjector,
        SheetFragmentInjector,
        SheetListFragmentInjector,
        SheetDetailFragmentInjector,
        DialogScreenFragmentInjector,
        DialogListFragmentInjector,
        DialogDetailFragmentInjector,
        TabFragmentInjector,
        TabListFragmentInjector,
        TabDetailFragmentInjector,
        OverlayFragmentInjector,
        ScreenFragmentInjector,
        ScreenListFragmentInjector,
        ScreenDetailFragmentInjector,
        ScreenFilterFragmentInjector,
        ScreenSheetFragmentInjector,
        ScreenDialogFragmentInjector,
        SectionFragmentInjector,
        SectionListFragmentInjector,
        SectionDetailFragmentInjector,
        SectionFilterFragmentInjector,
        SectionSheetFragmentInjector,
        SectionDialogFragmentInjector,
        FormFragmentInjector,
        FormSheetFragmentInjector,
        MenuFragmentInjector,
        PickerFragmentInjector,
        DetailFragmentInjector,
        DetailListFragmentInjector,
        DetailSheetFragmentInjector,
        DetailDialogFragmentInjector,
        BannerFragmentInjector,
        BannerListFragmentInjector,
        BannerSheetFragmentInjector,
        ProfileFragmentInjector,
        ProfileSectionFragmentInjector,
        ProfileListFragmentInjector,
        ProfileDetailFragmentInjector,
        ProfileHeaderFragmentInjector,
        ProfileEditFragmentInjector,
        ProfilePreviewFragmentInjector,
        ProfileSettingsFragmentInjector,
        ProfileSheetFragmentInjector,
        ProfileDialogFragmentInjector,
        ProfileFilterFragmentInjector,
        ProfileSummaryFragmentInjector,
        ProfileTabFragmentInjector,
        ProfileGridFragmentInjector,
        ProfileMediaFragmentInjector,
        ProfileInfoFragmentInjector,
        WidgetFragmentInjector,
        WidgetListFragmentInjector,
        WidgetDetailFragmentInjector,
        WidgetSheetFragmentInjector,
        StepFragmentInjector,
        StepListFragmentInjector,
        StepDetailFragmentInjector {
}
