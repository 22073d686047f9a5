/*
 * Marker interface for features that DelegateFeatureManager looks up by class.
 */
package lokal.libraries.common.viewmodel

interface DelegateFeature
