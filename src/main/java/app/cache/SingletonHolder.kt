/*
 * Lazily builds one instance from a creator function and a single argument, using double-checked
 * locking so that concurrent first calls create it only once.
 */
package app.cache

/**
 * Implemented as a [SingletonHolder] for generating a singleton class that accepts any argument
 */
open class SingletonHolder<out T, in A>(creator: (A) -> T) {
    /**
     * Cleared once the instance exists so the creator and whatever it captures can be released;
     * the !! below depends on creator being non-null whenever instance is still null.
     */
    private var creator: ((A) -> T)? = creator

    @Volatile
    private var instance: T? = null

    /**
     * If an instance has not already been created it creates one and stores it as a property
     * Otherwise, it returns the existing instance.
     *
     * @param [arg] an argument that can be used to initialize the instance being created
     *
     * @return [T] instance of the class being managed
     */
    /** The instance if one has been created, without creating it. */
    fun peek(): T? = instance

    fun get(arg: A): T {
        val i = instance
        if (i != null) {
            return i
        }

        return synchronized(this) {
            // Re-read under the lock because another thread may have created the instance between
            // the first check and acquiring the lock.
            val i2 = instance
            if (i2 != null) {
                i2
            } else {
                // arg is used only on this first creation; arguments passed to later calls are
                // ignored.
                val created = creator!!(arg)
                instance = created
                creator = null
                created
            }
        }
    }
}
