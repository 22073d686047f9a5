/*
 * Supplies whatever v_2.create() returns, typed as v_2 from Int to FilterItem.
 */
package lokal.feature.jobs.viewmodel

import app.search.FilterItem
import com.google.common.collect.HashMultimap as v_2

internal val EmptyCandidateMapSupplier: Function0<v_2<Int, FilterItem>> = { v_2.create() }
