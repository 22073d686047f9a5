/*
 * Supplies whatever HashMultimap.create() returns, typed as HashMultimap from Int to FilterItem.
 */
package lokal.feature.jobs.viewmodel

import app.search.FilterItem
import com.google.common.collect.HashMultimap

internal val EmptyCandidateMapSupplier: Function0<HashMultimap<Int, FilterItem>> = { HashMultimap.create() }
