package com.obtenia.ydlcommon.mvp.base;

/**
 * Presenter with a model: the view is attached by the page's MVP delegate, the model is made by
 * {@link #createModel()} on first use.
 *
 * @param <M> the model (requests) type
 * @param <V> the view type
 */
public abstract class BasePresenter<M, V extends MvpView> implements MvpPresenter<V> {

    private V view;
    private M model;

    /** Makes the model; called once, on the first {@link #getModel()}. */
    protected abstract M createModel();

    public M getModel() {
        if (model == null) {
            model = createModel();
        }
        return model;
    }

    /** The attached view; null before attachView and after detachView. */
    public V getView() {
        return view;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void onStart() {
    }
}
