/*
 * Activity that only inflates the activity_task_test layout when created and adds no behavior of
 * its own.
 */
package task

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.valmevik.task.R

class TaskTestActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_task_test)
    }
}
