/*
 * Abstract activity base that lazily builds one shared object from itself and uses it to fetch a
 * ViewModel when the activity is created. That object is created at most once under a lock, then
 * reused by b() and onCreate. onCreate saves the ViewModel's holder and fills in its creation
 * extras, and onDestroy clears them again. The default ViewModel factory is wrapped with values
 * looked up for this activity.
 */
package com.brivotor.core

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import listener.ContextAvailableListener

abstract class Hilt_MainActivity : AppCompatActivity(), rs.b_2<Any?> {
  var viewModelHolder: com.google.android.material.internal.a_2? = null

  @Volatile
  var componentManager: os.a_2? = null

  val componentManagerLock: Any = Any()

  var injected: Boolean = false

  init {
    addOnContextAvailableListener(ContextAvailableListener(this))
  }

  override fun b(): Any = getGeneratedComponent().b()

  /**
   * Uses double-checked locking: the unlocked null test skips the lock after the first call, and
   * the locked retest stops two racing threads from each creating an instance.
   */
  fun getGeneratedComponent(): os.a_2 {
    if (componentManager == null) {
      synchronized(componentManagerLock) {
        if (componentManager == null) {
          componentManager = os.a_2(this)
        }
      }
    }
    return componentManager!!
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // ViewModel setup runs only when the application also implements rs.b_2. Otherwise
    // viewModelHolder stays null and onDestroy does nothing.
    if (application is rs.b_2<*>) {
      val retainedManager = getGeneratedComponent().e
      val storeOwner = retainedManager.b
      val factoryOwner = retainedManager.c
      val factory = os.b_2(factoryOwner)
      val provider = e6.d_2(storeOwner.viewModelStore, factory, storeOwner.defaultViewModelCreationExtras)
      val modelClass = os.c_2.b_2::class
      val qualifiedName = modelClass.qualifiedName
          ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
      val holder = (provider.a(modelClass,
          "androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName) as os.c_2.b_2).c
      viewModelHolder = holder
      // Attach the creation extras only if none are set yet
      if (holder.b == null) {
        holder.b = defaultViewModelCreationExtras
      }
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    viewModelHolder?.b = null
  }

  override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
    val product: ViewModelProvider.Factory = super.getDefaultViewModelProviderFactory()
    val factoryFactory = (a0.d_2.B(this, ns.a_2::class.java) as ns.a_2).a()
    return ns.c_2(factoryFactory.a, product, factoryFactory.b)
  }
}
