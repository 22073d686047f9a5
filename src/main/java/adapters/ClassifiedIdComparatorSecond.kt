/*
 * Orders classified items by ascending order value; nulls, whether item or order, come first.
 */
package adapters

import lokal.libraries.common.models.ClassifiedContentV4

class ClassifiedIdComparatorSecond : Comparator<ClassifiedContentV4?> {
    override fun compare(o1: ClassifiedContentV4?, o2: ClassifiedContentV4?): Int {
        return compareValues(o1?.order, o2?.order)
    }
}
