/*
 * Orders classified items by their order value; null orders and null items sort first.
 */
package adapters

import lokal.libraries.common.models.ClassifiedContentV4

class ClassifiedIdComparator : Comparator<ClassifiedContentV4?> {
    override fun compare(o1: ClassifiedContentV4?, o2: ClassifiedContentV4?): Int {
        return compareValues(o1?.order, o2?.order)
    }
}
