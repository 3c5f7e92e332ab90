package mvp.core.base.view

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import base.mvp.core.contract.IPresenter as BasePresenter
import base.common.mvp.contract.LoadView
import io.reactivex.subjects.Subject
import io.reactivex.subjects.BehaviorSubject as rtyuio_2
import app.core.common.base.lifecycle.LifecycleFragment
import app.core.lib.base.dialog.LoadingDialog
import com.trello.rxlifecycle2.android.FragmentEvent as fghjkl_2
/**
 * Base fragment that builds its presenter by reflection and republishes each lifecycle callback on
 * a subject.
 */
abstract class BaseMvpFragment<P : BasePresenter> : Fragment(), PresenterProvider<P>, LoadView, LifecycleFragment {

    protected var presenter: P? = null
    private val lifecycleSubject = rtyuio_2.create<fghjkl_2>()
    var dialog : LoadingDialog? = null


    private fun createPresenter() {
        // newInstance needs a public no-argument constructor on the returned class, or this
        // throws.
        presenter = getPresenterClass().newInstance()
        presenter?.attachView(this)
    }



    override fun onAttach(context: Context) {
        super.onAttach(context)
        lifecycleSubject.onNext(fghjkl_2.ATTACH)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleSubject.onNext(fghjkl_2.CREATE)
        // The presenter exists only between onCreate and onDestroy, so it is null outside that
        // window.
        createPresenter()
        presenter?.onCreate()
    }

    override fun onDestroy() {
        // DESTROY goes out before teardown, then the presenter is released and cleared.
        lifecycleSubject.onNext(fghjkl_2.DESTROY)
        super.onDestroy()
        if (presenter != null) {
            presenter?.onDestroy()
            presenter = null
        }
    }

    override fun onDestroyView() {
        lifecycleSubject.onNext(fghjkl_2.DESTROY_VIEW)
        super.onDestroyView()
    }

    override fun onDetach() {
        lifecycleSubject.onNext(fghjkl_2.DETACH)
        super.onDetach()
    }

    override fun onPause() {
        lifecycleSubject.onNext(fghjkl_2.PAUSE)
        super.onPause()
        presenter?.onPause()
    }

    override fun onResume() {
        lifecycleSubject.onNext(fghjkl_2.RESUME)
        super.onResume()
        presenter?.onResume()
    }

    override fun onStart() {
        super.onStart()
        lifecycleSubject.onNext(fghjkl_2.START)
        presenter?.onStart()
    }

    override fun onStop() {
        lifecycleSubject.onNext(fghjkl_2.STOP)
        super.onStop()
        presenter?.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleSubject.onNext(fghjkl_2.CREATE_VIEW)
    }

    /**
     * Hands out the subject itself, so subscribers see events from the next callback on.
     */
    override fun lifecycle(): Subject<fghjkl_2> {
        return lifecycleSubject
    }



}
