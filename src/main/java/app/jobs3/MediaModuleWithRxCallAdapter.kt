/*
 * Qualifies the Rx Retrofit client that ApiHolder receives, with or without the debug interceptor.
 */
package app.jobs3

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class MediaModuleWithRxCallAdapter(val enableDebugInterceptor: Boolean)
