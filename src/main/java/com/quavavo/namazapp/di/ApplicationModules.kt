/*
 * Wires the app's Koin dependency graph. applicationModule binds shared preferences, the prayer
 * and article repositories and the view models, and networkModule builds the HTTP client, Retrofit
 * and content API. Each single is created once per Koin container. View models that need runtime
 * values get them as injection parameters.
 */
package com.quavavo.namazapp.di

import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.quavavo.namazapp.features.init.FirstLaunchViewModel
import com.quavavo.namazapp.features.main.ui.list.ChildListFragment
import com.quavavo.namazapp.features.main.ui.list.ChildListViewModel
import com.quavavo.namazapp.features.main.ui.settings.SettingsViewModel
import com.quavavo.namazapp.features.prayer_detail.ui.prayerdetail.PrayerDetailViewModel
import com.quavavo.namazapp.prefs.NamazSharedPreference
import com.quavavo.namazapp.repository.ArticleRepository
import com.quavavo.namazapp.repository.PrayerRepository
import com.quavavo.namazapp.repository.external.GithubContentApi
import com.quavavo.namazapp.repository.external.RestRepository
import com.quavavo.namazapp.repository.local.JSONRepository
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val applicationModule = module {

    single<SharedPreferences> {
        PreferenceManager
            .getDefaultSharedPreferences(androidContext())
    }

    // Repositories receive Dispatchers.IO so their blocking file or network work runs off the main
    // thread.
    single<PrayerRepository> { JSONRepository(androidContext(), Dispatchers.IO) }

    single<ArticleRepository>  { RestRepository(androidContext(), Dispatchers.IO, get())}

    single<NamazSharedPreference> { NamazSharedPreference(get()) }
    viewModel { SettingsViewModel(get()) }
    viewModel { FirstLaunchViewModel(get()) }

    // The prayer name must be supplied by the caller as an injection parameter; each get() is
    // resolved by the constructor parameter's type.
    viewModel { (prayerName: String) -> PrayerDetailViewModel(get(), prayerName, get()) }
    // Callers must pass a ListViewType parameter, otherwise resolution fails when the view model
    // is requested.
    viewModel { (arg: ChildListFragment.Companion.ListViewType) -> ChildListViewModel(get(), get(), get(), arg) }

}

val networkModule = module {
    single { provideOkHttpClient() }
    single { provideRetrofit(get()) }
    single { provideGithubApi(get()) }

}

fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit {
    return Retrofit.Builder()
        .baseUrl(System.getProperty("namazapp.content.url") ?: "https://content-host.example/content/")
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
}

fun provideOkHttpClient(): OkHttpClient {
    // Builds a client with OkHttp's default settings.
    return OkHttpClient()
        .newBuilder()
        .build()
}

/**
 * Retrofit returns a runtime proxy implementing the interface's annotated endpoints.
 */
fun provideGithubApi(retrofit: Retrofit): GithubContentApi =
    retrofit.create(GithubContentApi::class.java)
