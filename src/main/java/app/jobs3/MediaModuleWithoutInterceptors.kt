/*
 * Qualifies the Retrofit client that ApiHolder receives for this flavor.
 */
package app.jobs3

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class MediaModuleWithoutInterceptors
