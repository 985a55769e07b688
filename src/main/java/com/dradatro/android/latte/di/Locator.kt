/*
 * Builds the app's JSON, HTTP, repository and image-loading objects and exposes each one as a
 * property of a single shared object. The Moshi instance feeds Retrofit's converter, and Retrofit
 * creates both HTTP service interfaces, with the product repository wrapping the product service.
 * Reading retrofit, stringProvider or imageLoader uses app, so app must be assigned before any of
 * them is first read.
 */
package com.dradatro.android.latte.di

import android.app.Application
import android.os.Build
import coil.Coil
import coil.ComponentRegistry
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import com.lorvidex.latte.additions.storage.StorageRepository
import com.lorvidex.latte.config.LatteStringProvider
import com.lorvidex.latte.context.LatteFlowContextRepository
import com.lorvidex.latte.json.LatteMoshi
import com.lorvidex.latte.repository.LattePageRepository
import com.lorvidex.latte.repository.LattePageRepositoryImpl
import com.dradatro.android.latte.RtLatte
import com.dradatro.android.latte.RtLatteStringProvider
import com.dradatro.android.latte.RtStorageRepository
import com.dradatro.android.latte.adidasproducts.data.ProductRepo
import com.dradatro.android.latte.adidasproducts.network.RetrofitProductService
import com.dradatro.android.latte.network.AdidasInterceptor
import com.dradatro.android.latte.network.DateAdapter
import com.dradatro.android.latte.network.RetrofitLatteService
import com.dradatro.android.util.di.ServiceLocator
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object Locator : ServiceLocator() {
    /**
     * Reading this before assignment throws UninitializedPropertyAccessException, which would
     * surface from whichever dependent property is first read.
     */
    lateinit var app: Application

    /**
     * Kotlin lazy defers creation to the first read, so retrofit and moshi are built then too.
     */
    val productService by lazy { retrofit.create(RetrofitProductService::class.java) }
    val productRepo by lazy { ProductRepo(productService) }

    val moshi by singleton {
        // Moshi checks adapters in the order they were added, so DateAdapter takes precedence over
        // the library adapters for any type both handle.
        Moshi.Builder()
            .add(DateAdapter())
            .also { builder -> LatteMoshi.installAdapters(builder) }
            .build()
    }

    val retrofit by singleton {
        // The interceptor gets the application and RtLatte.config when this client is built, so
        // the config must be usable by the time retrofit is first read.
        val client = OkHttpClient.Builder()
            .addInterceptor(
                AdidasInterceptor(
                    application = app,
                    latteConfig = RtLatte.config
                )
            )
            .build()

        // Retrofit rejects a base URL whose path does not end with "/".
        Retrofit.Builder()
            .baseUrl(RtLatte.config.getBaseUrl())
            .client(client)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
    }

    val latteService by singleton { retrofit.create(RetrofitLatteService::class.java) }

    val lattePageSourceRepo: LattePageRepository by singleton { LattePageRepositoryImpl() }
    val flowContextRepository by singleton { LatteFlowContextRepository() }
    val storageRepository: StorageRepository by factory { RtStorageRepository() }
    val stringProvider: LatteStringProvider by factory { RtLatteStringProvider(app) }
    val imageLoader by singleton {
        // Derives a loader from Coil's app-wide one and registers the animated-image decoder that
        // the API level allows.
        Coil.imageLoader(app)
            .newBuilder()
            .components(
                ComponentRegistry.Builder()
                    // Animated images: platform ImageDecoder on API 28+, GIF decoder below
                    .add(
                        if (Build.VERSION.SDK_INT >= 28) {
                            ImageDecoderDecoder.Factory()
                        } else {
                            GifDecoder.Factory()
                        },
                    )
                    .build(),
            )
            .build()
    }
}
