/*
 * Robolectric tests for the launcher screen against a local ApiServer on a random port. launchApp
 * points ApiConfig at the server through "api.base", fakes the data partition's stats, saves a
 * token and builds the launch activity. open builds any screen from an intent, idle advances the
 * main looper, and waitFor polls the looper until HTTP replies arrive. Each test gets its own
 * server and home screen, and stop resets the shared ChatClient state.
 */
package com.garnodex.xxhfj

import android.app.Activity
import android.content.*
import android.graphics.drawable.ColorDrawable
import android.os.*
import android.view.*
import android.widget.*

import com.garnodex.xxhfj.ui.activity.*
import com.garnodex.xxhfj.ui.activity.agreement.*
import com.garnodex.xxhfj.ui.activity.engineer.*
import com.garnodex.xxhfj.ui.activity.home.*
import com.garnodex.xxhfj.ui.activity.login.*
import com.garnodex.xxhfj.utils.SaveUtil
import com.hyphenate.chat.ChatClient
import com.hyphenate.chat.Message
import com.hyphenate.helpdesk.model.AgentInfo

import kotlinx.android.synthetic.main.activity_homes.*

import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

import server.ApiServer

import java.io.File
import java.time.Duration

fun launchApp(server: ApiServer): HomesActivity {
    // Must be set before launch. ApiConfig reads the property on every access, so changing it
    // later redirects later requests.
    System.setProperty("api.base", server.base)
    // At 4096 bytes a block this is 64 GB total and 20.5 GB free, so 43.5 GB are used.
    ShadowStatFs.registerStats(Environment.getDataDirectory(), 16777216, 5373952, 5373952) // 20.5 of 64 GB free
    val app = RuntimeEnvironment.getApplication()
    // Initialised here so the token can be saved before the activity starts.
    SaveUtil.init(app)
    SaveUtil.setToken("demo-token")
    // The launcher entry in the manifest must be HomesActivity, or the cast fails.
    return open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!) as HomesActivity
}

/**
 * setup() creates, starts, resumes and shows the activity named by the intent, and the intent's
 * extras reach onCreate.
 */
fun open(intent: Intent): Activity =
    Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()

/**
 * With 0 it runs only tasks already due. With seconds it also moves the fake clock, so delayed
 * posts run.
 */
fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

fun waitFor(done: () -> Boolean) {
    // Up to 400 rounds of 25 ms, about 10 s of real time. OkHttp answers on its own threads, and
    // the reply is delivered only once the looper is idled.
    repeat(400) {
        idle()
        if (done()) return
        Thread.sleep(25)
    }
    fail("timed out")
}

/** The start, not a test: the launcher screen once the server has answered. */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun run() {
        // Prints once both the member reply and the notices have arrived.
        val home = launchApp(ApiServer())
        waitFor { SaveUtil.member != null && home.textList.isNotEmpty() }
        println("${home.welcome.text} ${home.useTV.text}/${home.memoryTV.text} ${home.textList[0]}")
    }
}

@RunWith(RobolectricTestRunner::class)
class HomesActivityTest {
    private val server = ApiServer()
    /**
     * Field initialisers run for each test, so every test gets a fresh server and screen.
     */
    private val home = launchApp(server)

    @After
    fun stop() {
        server.stop()
        // ChatClient outlives each test, so the session flag and messages are restored here.
        ChatClient.isLoggedInBefore = true
        ChatClient.messages.clear()
    }

    /**
     * Returns the next intent the home screen started after the click, or null if there was none.
     */
    private fun opened(view: View): Intent? {
        view.performClick()
        idle()
        return shadowOf(home).nextStartedActivity
    }

    private fun assertOpens(screen: Class<*>, view: View) = assertEquals(screen.name, opened(view)!!.component!!.className)

    private fun Activity.content() = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)

    /**
     * True when any line logged under the tag "test" starts with the prefix.
     */
    private fun logged(start: String) = ShadowLog.getLogsForTag("test").any { it.msg.startsWith(start) }

    @Test
    fun startsWithColouredUntitledToolbar() {
        assertEquals(home.getColor(R.color.toolbar_color), (home.toolbar.background as ColorDrawable).color)
        assertEquals("", home.toolbar_title.text)
    }

    @Test
    fun showsUsedStorageAndWelcomesTheFlavoursUser() {
        // 64 GB total minus the 20.5 GB free set in launchApp.
        assertEquals("43.50GB", home.useTV.text)
        // 43.5 / 64 = 0.6797, which rounds to 68 whole percent for both bars.
        assertEquals(listOf(68, 68), listOf(home.progress.progress, home.socProgress.progress))
        // "official" is the fixed flavour from APKVersionCodeUtils.
        assertEquals("欢迎 official 用户", home.welcome.text)
    }

    @Test
    fun scrollsTheServersNotices() {
        waitFor { home.textList.size == 2 }
        // The first notice shows at once, without waiting for the still time.
        assertEquals(home.textList[0], (home.noticeTV.currentView as TextView).text)
    }

    @Test
    fun keepsTheUsersAvatarThroughNullDataAndErrors() {
        val avatar = "http://localhost/avatar/demo.png"
        waitFor { home.imgStr == avatar }
        // A token with no user, so the server answers with null data.
        SaveUtil.setToken("unknown")
        ShadowLog.clear()
        home.start()
        waitFor { logged("用户详情 data") }
        // Nothing is expected to listen on port 1, so the next request ends in onError.
        System.setProperty("api.base", "http://localhost:1/")
        home.start()
        waitFor { logged("用户详情 meg") }
        // Neither the null data nor the failure may replace the avatar loaded first.
        assertEquals(avatar, home.imgStr)
        assertFalse(home.isFinishing)
    }

    @Test
    fun listsTheFilesOfTheCategoryAsked() {
        // Files go under Robolectric's external storage. Each button checked below has exactly one
        // match in its folder, and the other files match only the all-storage categories.
        for (f in listOf("tencent/QQ_Images/a.png", "DCIM/Camera/b.jpg", "DingTalk/c.mp4", "DCIM/d.mp4", "tencent/MicroMsg/Download/e.pdf", "f.doc")) {
            File(Environment.getExternalStorageDirectory(), f).apply { parentFile!!.mkdirs() }.writeText("x")
        }
        for ((button, name) in listOf(home.home_bt1 to "a.png", home.home_bt7 to "c.mp4", home.home_bt10 to "e.pdf")) {
            // The started intent is built into a real activity so its ListView can be read.
            val list = open(opened(button)!!).content() as ListView
            assertEquals(listOf(name), (0 until list.count).map { list.getItemAtPosition(it) })
        }
    }

    @Test
    fun repairButtonsOpenEngineerList() {
        for (button in listOf(home.home_wx1, home.home_wx2, home.home_top)) assertOpens(EngineerListActivity::class.java, button)
    }

    @Test
    fun userPanelSlidesInAndOut() {
        home.set_up.performClick()
        assertEquals(View.VISIBLE, home.userLin.visibility)
        // A second of fake time lets the slide finish before the next click.
        idle(1)
        home.item.performClick()
        idle(1)
        // A negative translationX means the panel moved off to the left.
        assertTrue(home.userLin.translationX < 0)
    }

    @Test
    fun opensChatWithAgentProfileOnlyWithSession() {
        // This gives a URL without a scheme, "//localhost:<port>/agent.png". The test passes only
        // once the image is actually fetched from the server.
        val avatar = server.base.removePrefix("http:") + "agent.png"
        // Only the received message carries agent info, with a nick and avatar.
        ChatClient.messages += Message(Message.Direct.RECEIVE, "agent-1", "您好", agentInfo = AgentInfo("小李", avatar))
        ChatClient.messages += Message(Message.Direct.SEND, "me", "手机坏了")
        val chat = open(opened(home.go_service)!!)
        assertEquals("客服", chat.title)
        // The path is content, then scroll view, then vertical list, then first row. Child 1 of a
        // row is the nick.
        val row = ((chat.content() as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup
        assertEquals("小李", (row.getChildAt(1) as TextView).text)
        waitFor { "/agent.png" in server.paths }
        ChatClient.isLoggedInBefore = false
        // Without an earlier login, go_service starts nothing.
        assertNull(opened(home.go_service))
    }

    private fun menuRow(position: Int): View {
        home.set_up.performClick()
        // Opening the panel lays out the menu, so rows have view holders. Positions count from 0.
        idle()
        return home.rvMine.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun accountMenuOpensTheScreenOfEachLabel() {
        val screens = listOf(VipActivity::class, InformationActivity::class, CustomerServiceActivity::class,
            PrivateActivity::class, ClauseActivity::class)
        // Menu rows 0 to 4 open these five screens in order.
        for ((position, screen) in screens.withIndex()) assertOpens(screen.java, menuRow(position))
    }

    private fun answer(button: Int): Intent? {
        // Row 5 is logout, which asks for confirmation first.
        menuRow(5).performClick()
        val ask = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("是否要退出当前账号？", shadowOf(ask).message)
        // Either button must close the dialog. The result is whatever the click started.
        return opened(ask.getButton(button)).also { assertFalse(ask.isShowing) }
    }

    @Test
    fun logsOutOnlyWhenConfirmed() {
        // Cancel starts nothing and keeps the token.
        assertNull(answer(DialogInterface.BUTTON_NEGATIVE))
        assertEquals("demo-token", SaveUtil.token)
        val login = answer(DialogInterface.BUTTON_POSITIVE)!!
        assertNull(SaveUtil.token)
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // The flags must be exactly CLEAR_TOP, with no other flag.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, login.flags)
    }

    @Test
    fun bottomBannerOpensMembership() {
        val vip = opened(home.home_bg_bottom)!!
        // VipActivity reads SaveUtil only in onCreate, so it is built after the member reply is
        // stored.
        waitFor { SaveUtil.member != null }
        assertEquals("普通用户", (open(vip).content() as TextView).text)
    }
}
