/*
 * Orders classified items by order value; null items or null orders come first.
 */
package adapters

import lokal.libraries.common.models.ClassifiedContentV4

class ClassifiedIdComparatorAlt : Comparator<ClassifiedContentV4?> {
    override fun compare(o1: ClassifiedContentV4?, o2: ClassifiedContentV4?): Int {
        return compareValues(o1?.order, o2?.order)
    }
}
