/*
 * Bundles a query's columns, filter, grouping, having, ordering and row limit.
 */
package app.storage

class QueryParams(
	val projection: Array<String>, val whereClause: WhereClause?,
	val groupBy: String? = null, val having: String? = null, val orderBy: String? = null, val limit: Int = -1
)
