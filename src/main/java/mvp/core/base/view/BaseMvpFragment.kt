/*
 * Base fragment that builds its presenter by reflection in onCreate and follows each lifecycle
 * callback in two ways: it emits the matching FragmentEvent on a BehaviorSubject, and it calls the
 * matching presenter method. Subclasses only supply the presenter class. The presenter is attached
 * to this fragment as its view and is released in onDestroy.
 */
package mvp.core.base.view

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import base.mvp.core.contract.IPresenter as BasePresenter
import base.common.mvp.contract.LoadView
import io.reactivex.subjects.Subject
import io.reactivex.subjects.BehaviorSubject
import app.core.common.base.lifecycle.LifecycleFragment
import app.core.lib.base.dialog.LoadingDialog
import com.trello.rxlifecycle2.android.FragmentEvent
abstract class BaseMvpFragment<P : BasePresenter> : Fragment(), PresenterProvider<P>, LoadView, LifecycleFragment {

    protected var presenter: P? = null
    /**
     * A BehaviorSubject replays its latest event, so a subscriber that joins late first sees the
     * current stage.
     */
    private val lifecycleSubject = BehaviorSubject.create<FragmentEvent>()
    var dialog : LoadingDialog? = null


    private fun createPresenter() {
        // newInstance needs a no-argument constructor on the class from getPresenterClass; without
        // one it throws and onCreate fails.
        presenter = getPresenterClass().newInstance()
        presenter?.attachView(this)
    }



    override fun onAttach(context: Context) {
        super.onAttach(context)
        lifecycleSubject.onNext(FragmentEvent.ATTACH)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleSubject.onNext(FragmentEvent.CREATE)
        // The presenter does not exist until after CREATE is emitted, so onAttach runs while
        // presenter is still null.
        createPresenter()
        presenter?.onCreate()
    }

    override fun onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY)
        super.onDestroy()
        if (presenter != null) {
            presenter?.onDestroy()
            // Clearing the field drops the reference, so any later presenter?. call does nothing.
            presenter = null
        }
    }

    override fun onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW)
        super.onDestroyView()
    }

    override fun onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH)
        super.onDetach()
    }

    override fun onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE)
        super.onPause()
        presenter?.onPause()
    }

    override fun onResume() {
        lifecycleSubject.onNext(FragmentEvent.RESUME)
        super.onResume()
        presenter?.onResume()
    }

    override fun onStart() {
        super.onStart()
        // START is emitted after super.onStart, while RESUME, PAUSE and STOP are emitted before
        // their super calls.
        lifecycleSubject.onNext(FragmentEvent.START)
        presenter?.onStart()
    }

    override fun onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP)
        super.onStop()
        presenter?.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW)
    }

    /**
     * Returns the live subject, so lifecycle-bound streams can subscribe to it.
     */
    override fun lifecycle(): Subject<FragmentEvent> {
        return lifecycleSubject
    }



}
