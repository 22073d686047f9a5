package get.lokal.localnews.aaa_new.application;

import dagger.hilt.android.internal.managers.g_2;

import network.NetworkCallback;
import network.NetworkErrorHandler;
import network.NetworkSampleListener;

import lokal.libraries.common.workers.AppStartBatchWorker;
import lokal.libraries.common.workers.CallStatusDataSendWorker;
import lokal.libraries.common.workers.NotificationsDataIngestionWorker;
import lokal.libraries.common.workers.PostBatchWorker;

import navigation.NavigationHost;

import analytics.AnalyticsComponent;
import analytics.AnalyticsLogger;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Collects every injector and callback contract the app component must satisfy; adding a worker or
 * screen that needs injection means adding its Injector interface here.
 */
public abstract class AppComponentBase implements
        uf.a_2.a_3,
        dagger.hilt.android.internal.managers.b_2.b_3,
        g_2.a_2,
        GeneratedComponent,
        ApplicationInjector,
        NetworkCallback,
        NetworkErrorHandler,
        NetworkSampleListener,
        NavigationHost.Injector,
        AnalyticsLogger.Injector,
        AnalyticsComponent,
        AppStartBatchWorker.Injector,
        CallStatusDataSendWorker.Injector,
        NotificationsDataIngestionWorker.Injector,
        PostBatchWorker.Injector

{

}
