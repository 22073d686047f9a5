/*
 * A lambda giving the result of HashMultimap.create() as an Int-to-FilterItem HashMultimap.
 */
package lokal.feature.jobs.viewmodel

import app.search.FilterItem
import com.google.common.collect.HashMultimap

internal val EmptyPairMapSupplier: Function0<HashMultimap<Int, FilterItem>> = { HashMultimap.create() }
