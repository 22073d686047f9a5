/*
 * Destructures a resource and selection-map pair, then maps the resource's data through a
 * SelectedFiltersMapper built from that selection map.
 */
package lokal.feature.jobs.viewmodel

import lokal.feature.jobs.datamodels.filters.Filter
import lokal.feature.jobs.datamodels.filters.JobFeedSearchAndFiltersDataModel
import lokal.libraries.common.api.architecture.Resource

internal val SelectedFiltersResourceMapper: Function1<Pair<Resource<JobFeedSearchAndFiltersDataModel>, HashMap<String, List<Int>>>, Resource<List<Filter?>?>> =
    { (resource, selectedFilter) -> resource.map(SelectedFiltersMapper(selectedFilter)) }
