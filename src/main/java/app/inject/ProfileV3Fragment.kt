/*
 * Turns the parts of a ViewModel lookup (owner, store, creation extras, factory and host fragment)
 * into zero-argument functions, and adds callbacks that dismiss a dialog or start resume actions
 * on ProfileV3Fragment. The store, extras and factory adapters all hold the owner as a Lazy and
 * pass it through Lazy.value each time they are invoked. Extras fall back from the caller's producer
 * to the owner's defaults to empty, and the factory falls back from the owner's to the fragment's.
 * The Alt and Copy classes behave the same as the first set.
 */
package app.inject

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.component.SimpleTitleDialog
import resume.ResumeAction

/**
 * Invoking it calls producer again each time, so any caching is up to producer.
 */
class OwnerStoreProducer(val producer: () -> ViewModelStoreOwner) : Function0<ViewModelStoreOwner> by producer

class OwnerViewModelStoreGetter(private val owner: Lazy<ViewModelStoreOwner>) :
    Function0<ViewModelStore> by { owner.value.viewModelStore }

// 优先使用传入的 extras，否则取 owner 的默认 extras，再否则为空
class CreationExtrasFallback(
    private val extrasProducer: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>,
) : Function0<CreationExtras> by {
    /**
     * The producer wins whenever one is given; for example, a null producer and an owner without
     * default-factory support give CreationExtras.Empty.
     */
    extrasProducer?.invoke() ?: run {
        val owner = owner.value
        (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}

class FragmentProducer(val fragment: Fragment) : Function0<Fragment> by { fragment }

// 优先使用 owner 的默认工厂，否则回退到 Fragment 的默认工厂
class OwnerFactoryProducer(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelProvider.Factory> by {
    /**
     * The local owner shadows the Lazy constructor parameter, so the cast below checks the
     * resolved owner rather than the Lazy.
     */
    val owner = owner.value
    (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        ?: fragment.defaultViewModelProviderFactory
}

class OwnerStoreProviderAlt(val producer: () -> ViewModelStoreOwner) : Function0<ViewModelStoreOwner> by producer

class OwnerViewModelStoreGetterAlt(private val owner: Lazy<ViewModelStoreOwner>) :
    Function0<ViewModelStore> by { owner.value.viewModelStore }

class CreationExtrasFallbackAlt(
    private val extrasProducer: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>,
) : Function0<CreationExtras> by {
    extrasProducer?.invoke() ?: run {
        val owner = owner.value
        (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}

/**
 * Always returns the fragment it was built with.
 */
class FragmentProviderAlt(val fragment: Fragment) : Function0<Fragment> by { fragment }

class OwnerFactoryProviderAlt(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelProvider.Factory> by {
    val owner = owner.value
    (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        ?: fragment.defaultViewModelProviderFactory
}

class OwnerStoreProviderCopy(val producer: () -> ViewModelStoreOwner) : Function0<ViewModelStoreOwner> by producer

class OwnerViewModelStoreGetterCopy(private val owner: Lazy<ViewModelStoreOwner>) :
    Function0<ViewModelStore> by { owner.value.viewModelStore }

class CreationExtrasFallbackCopy(
    private val extrasProducer: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>,
) : Function0<CreationExtras> by {
    extrasProducer?.invoke() ?: run {
        val owner = owner.value
        (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}

class FragmentProviderCopy(val fragment: Fragment) : Function0<Fragment> by { fragment }

class OwnerFactoryProviderCopy(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelProvider.Factory> by {
    val owner = owner.value
    (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        ?: fragment.defaultViewModelProviderFactory
}

/**
 * Shared by every caller because it is an object with no state.
 */
private object DialogDismisser : Function1<SimpleTitleDialog, Unit> by { it.dismissNow() }

private class ResumeActionRunner(
    private val action: ResumeAction,
    private val fragment: JobProfileFragment2,
    private val index: Int,
) : Function0<Unit> by {
    /**
     * The fragment is told about the action before the helper starts it, and the helper also gets
     * the position index.
     */
    fragment.onResumeAction(action)
    fragment.getResumeActionHelper().start(action, index)
}

private class ResumeActionIfNotNull(
    private val action: ResumeAction?,
    private val fragment: JobProfileFragment2,
    private val index: Int,
) : Function0<Unit> by {
    /**
     * A null action does nothing, and unlike ResumeActionRunner this path never calls
     * onResumeAction.
     */
    action?.let {
        fragment.getResumeActionHelper().start(action, index)
    }
}
