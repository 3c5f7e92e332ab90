package app.core.common.base.lifecycle;

import alvivio.o.tyuiop.dfghjk.fghjkl_2;

/**
 * 带有生命周期的fragment
 * <br>
 *
 */
public interface LifecycleFragment extends LifecycleSource<fghjkl_2> {


}
