/*
 * Common sealed root for form components, typed by their DynamicContent model.
 */
package io

import lokal.libraries.common.api.datamodels.dynamic.content.DynamicContent

sealed class BaseFormComponent<DATA_MODEL: DynamicContent>
