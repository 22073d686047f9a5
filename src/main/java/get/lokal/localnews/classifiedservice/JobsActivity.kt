/*
 * Groups helpers for a jobs screen whose ViewPager2 pages correspond one-to-one with navbar filter
 * keys. Page changes push the selected key to the navbar, and category selections move the pager
 * to that key's page and set the title from it. The provider classes turn a ComponentActivity into
 * the lambdas that supply a ViewModel factory, store and creation extras; the three sets behave
 * identically. A comparator orders navbar items, and an observer logs each category it receives.
 */
package get.lokal.localnews.classifiedservice

import androidx.activity.ComponentActivity
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import app.binding3.JobsActivityBinding
import logging.DebugLogger
import lokal.libraries.common.api.datamodels.categories.Category
import lokal.libraries.common.api.datamodels.dynamic.content.navbar.DynamicNavbarItem

class JobsActivity {
    /**
     * Sorts navbar items by ascending order value.
     */
    class NavbarItemComparator: Comparator<DynamicNavbarItem> {
        override fun compare(o1: DynamicNavbarItem, o2: DynamicNavbarItem) =
            compareValues(o1.order, o2.order)
    }

    class PageChangeListener(private val binding: JobsActivityBinding, private val activity: JobsActivity) : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // position indexes filterKeys() directly, so the key list must be in the same order
            // and have the same count as the pager's pages.
            binding.jobsNavbar.selectFilter(activity.navbarAdapter.filterKeys()[position])
        }
    }

    class CategorySelectionHandler(private val binding: JobsActivityBinding, private val activity: JobsActivity) :
        (String?) -> Unit {
        override fun invoke(categoryId: String?) {

            // indexOf gives -1 when categoryId, including null, is not among the keys; passing
            // false jumps to the page without the scroll animation.
            binding.viewPager.setCurrentItem(activity.navbarAdapter.filterKeys().indexOf(categoryId), false)
            // A null id is looked up as an empty key; when no title is found for it, the app name
            // string resource is shown instead.
            binding.title.text = activity.navbarAdapter.titleForKey(categoryId ?: "") ?: binding.title.resources.getString(com.facebook.R.string.app_name)
        }
    }

    class ActivityViewModelFactoryProvider(private val activity: ComponentActivity) :
        () -> androidx.lifecycle.ViewModelProvider.Factory {
        /**
         * Each call reads the activity's default factory at that moment rather than caching it.
         */
        override fun invoke(): androidx.lifecycle.ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
    }

    class ActivityViewModelStoreProvider(private val activity: ComponentActivity) :
        () -> androidx.lifecycle.ViewModelStore {
        override fun invoke(): androidx.lifecycle.ViewModelStore = activity.viewModelStore
    }

    class ActivityCreationExtrasProvider(
        private val extrasProducer: (() -> androidx.lifecycle.viewmodel.CreationExtras)?,
        private val activity: ComponentActivity
    ) : () -> androidx.lifecycle.viewmodel.CreationExtras {
        /**
         * A supplied producer always wins; only when it is null are the activity's default
         * creation extras used.
         */
        override fun invoke(): androidx.lifecycle.viewmodel.CreationExtras = (extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras)
    }


    class ActivityViewModelFactoryProviderAlt(private val activity: ComponentActivity) :
        () -> androidx.lifecycle.ViewModelProvider.Factory {
        override fun invoke(): androidx.lifecycle.ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
    }

    class ActivityViewModelStoreProviderAlt(private val activity: ComponentActivity) :
        () -> androidx.lifecycle.ViewModelStore {
        override fun invoke(): androidx.lifecycle.ViewModelStore = activity.viewModelStore
    }

    class ActivityCreationExtrasProviderAlt(
        private val extrasProducer: (() -> androidx.lifecycle.viewmodel.CreationExtras)?,
        private val activity: ComponentActivity
    ) : () -> androidx.lifecycle.viewmodel.CreationExtras {
        override fun invoke(): androidx.lifecycle.viewmodel.CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }


    class ActivityViewModelFactoryProviderSecond(private val activity: ComponentActivity) :
        () -> androidx.lifecycle.ViewModelProvider.Factory {
        override fun invoke(): androidx.lifecycle.ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
    }

    class ActivityViewModelStoreProviderSecond(private val activity: ComponentActivity) :
        () -> androidx.lifecycle.ViewModelStore {
        override fun invoke(): androidx.lifecycle.ViewModelStore = activity.viewModelStore
    }

    class ActivityCreationExtrasProviderSecond(
        private val extrasProducer: (() -> androidx.lifecycle.viewmodel.CreationExtras)?,
        private val activity: ComponentActivity
    ) : () -> androidx.lifecycle.viewmodel.CreationExtras {
        override fun invoke(): androidx.lifecycle.viewmodel.CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }

    class CategoryLogger : Observer<Category>{
        override fun onChanged(value: Category?) {
            // A null value appears as "null" in the logged message.
            DebugLogger.log("Category: $value")
        }

    }
}
