/*
 * Base activity that builds a presenter, attaches itself as that presenter's view, and forwards
 * each lifecycle callback to it. Each callback also publishes a matching ActivityEvent through
 * lifecycle(). The presenter exists only between onCreate and onDestroy, which is why every
 * forwarding call is null-safe.
 */
package mvp.ljb.kt.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import mvpkit.base.core.host.PresenterHost
import base.mvp.core.contract.IPresenter as BasePresenter
import base.common.mvp.contract.LoadView
import io.reactivex.subjects.Subject
import io.reactivex.subjects.BehaviorSubject
import app.core.common.kit.delegate.TipsDelegate
import app.core.common.base.lifecycle.LifecycleActivity as ActivityLifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent
abstract class MvpFragmentActivity<P : BasePresenter> : AppCompatActivity(), PresenterHost<P>, LoadView,
    ActivityLifecycleProvider {
    @JvmField var presenter: P? = null
    var delegate: TipsDelegate? = null
    open lateinit var mActivity: FragmentActivity
    /**
     * Being a BehaviorSubject, it replays the latest event to late subscribers; in every callback
     * the presenter is notified before the event is emitted, except onDestroy, which emits DESTROY
     * first.
     */
    private val lifecycleSubject: BehaviorSubject<ActivityEvent> = BehaviorSubject.create()

    override fun lifecycle(): Subject<ActivityEvent> {
        return lifecycleSubject
    }


    private fun initPresenter() {
        // A new presenter is built on every onCreate, so a recreated activity never reuses the
        // earlier one.
        presenter = registerPresenter().newInstance()
        presenter?.attachView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initPresenter()
        presenter?.onCreate()
        this.mActivity = this
        lifecycleSubject.onNext(ActivityEvent.CREATE)
        supportFragmentManager
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycleSubject.onNext(ActivityEvent.DESTROY)
        if (presenter != null) {
            presenter!!.onDestroy()
            // Dropping the reference keeps the destroyed presenter from being reached through this
            // activity.
            presenter = null
        }
    }

    override fun onPause() {
        super.onPause()
        presenter?.onPause()
        lifecycleSubject.onNext(ActivityEvent.PAUSE)
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
        lifecycleSubject.onNext(ActivityEvent.RESUME)
    }

    override fun onStart() {
        super.onStart()
        presenter?.onStart()
        lifecycleSubject.onNext(ActivityEvent.START)
    }

    override fun onStop() {
        super.onStop()
        presenter?.onStop()
        lifecycleSubject.onNext(ActivityEvent.STOP)
    }

}
