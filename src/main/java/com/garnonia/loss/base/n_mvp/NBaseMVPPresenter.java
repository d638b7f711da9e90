/*
 * A base presenter that keeps only a weak reference to its view and exposes a dynamic proxy of
 * that view in the view field. Every call on the proxy goes through ViewInvocationHandler. The
 * handler forwards the call to the real view only while attachView's reference is still set and
 * reachable; otherwise it returns null. After detachView clears that reference, calls on the proxy
 * are dropped. Subclasses implement onDestroy, which is bound to the owner's ON_DESTROY event.
 */
package com.garnonia.loss.base.n_mvp;

import com.garnonia.loss.base.mvpbase.MvpView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public abstract class NBaseMVPPresenter<V extends MvpView> implements INBasePresenter<V> {

	protected V view;
	protected LifecycleOwner lifecycleOwner;
	private WeakReference<V> viewRef;

	@OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
	public abstract void onDestroy();

	@Override
	public void detachView() {
		if (isViewAttached()) {
			viewRef.clear();
			viewRef = null;
		}
	}

	@Override
	public void setLifecycleOwner(LifecycleOwner owner) {
		this.lifecycleOwner = owner;
	}

	@Override
	public void attachView(V view) {
		this.viewRef = new WeakReference<V>(view);
		ViewInvocationHandler handler = new ViewInvocationHandler(viewRef.get());
		// The proxy implements only the interfaces declared directly on the view's class.
		this.view = (V) Proxy.newProxyInstance(view.getClass().getClassLoader(), view.getClass().getInterfaces(), handler);
	}

	public boolean isViewAttached() {
		return viewRef != null && viewRef.get() != null;
	}

	/**
	 * Forwards calls to the view only while it is still attached.
	 */
	private class ViewInvocationHandler implements InvocationHandler {
		private WeakReference<MvpView> view;

		ViewInvocationHandler(MvpView view) {
			this.view = new WeakReference<MvpView>(view);
		}

		@Override
		public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
			// Both checks are needed: isViewAttached reads the outer reference that detachView
			// clears, while the handler's own reference follows garbage collection.
			if (isViewAttached()) {
				MvpView target = view.get();
				if (target != null) {
					return method.invoke(target, args);
				}
			}
			return null;
		}
	}
}
