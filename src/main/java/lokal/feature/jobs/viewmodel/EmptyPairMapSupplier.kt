/*
 * A lambda giving the result of v_2.create() as an Int-to-FilterItem v_2.
 */
package lokal.feature.jobs.viewmodel

import app.search.FilterItem
import com.google.common.collect.HashMultimap as v_2

internal val EmptyPairMapSupplier: Function0<v_2<Int, FilterItem>> = { v_2.create() }
