package com.dradatro.android.network.hdc

import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.RtNetworkWrapper
import com.dradatro.android.network.hdc.config.HDCCommunication
import com.dradatro.android.network.hdc.data.HDCInfo
import com.dradatro.android.network.hdc.data.HDCStructure
import com.dradatro.android.network.hdc.data.toDomainObject
import com.dradatro.android.network.hdc.endpoint.HDCEndpoint
import retrofit2.HttpException

/**
 * Entry point for the data approval (HDC) network calls.
 */
object RtNetworkHDC {

    /**
     * Gets the HDC as a [HDCInfo] via [RtNetworkHDCInternal].
     *
     * @param id - the identifier for which we want to get the HDC
     * @return [HDCInfo] converted from the response
     */
    @Throws(
        DataApprovalRecordNotFoundException::class,
        EmptyDataException::class,
        InvalidDataException::class
    )
    /**
     * Only a 404 is translated. Any other HTTP error is rethrown unchanged, and failures that are
     * not HttpException pass straight through.
     */
    suspend fun getHDC(id: String): HDCInfo {
        return try {
            // The lookup sits inside the try, but only HttpException is caught, so lookup failures
            // propagate as they are.
            val rtHDC = RtNetworkWrapper.get(RtNetworkHDCInternal::class.java)
            rtHDC.getHDC(id = id).toDomainObject()
        } catch (exception: HttpException) {
            if (exception.code() == 404) {
                throw DataApprovalRecordNotFoundException()
            } else {
                throw exception
            }
        }
    }

    /**
     * Updates the HDC as a [HDCInfo] via [RtNetworkHDCInternal].
     *
     * @param id - the identifier for which the HDC will be set
     * @param opt - true if user set opt-in, false otherwise
     * @return [HDCInfo] converted from the response
     */
    @Throws(
        BadRequestException::class,
        DataApprovalRecordNotFoundException::class,
        StateCannotBeChangedAwayFromOptInException::class,
        EmptyDataException::class,
        InvalidDataException::class
    )
    suspend fun setHDC(id: String, opt: Boolean): HDCInfo {
        // The boolean becomes the server's state string: true sends "opt-in" and false sends
        // "opt-out".
        val hdsInfo = HDCInfo(id, if (opt) "opt-in" else "opt-out")

        return try {
            val rtHDC = RtNetworkWrapper.get(RtNetworkHDCInternal::class.java)
            rtHDC.setHDC(
                id = id,
                networkObject = hdsInfo.toNetworkObject(id)
            ).toDomainObject()
        } catch (exception: HttpException) {
            // A 400 becomes BadRequestException, a 404 becomes the not-found exception, and a 409
            // means the state cannot leave opt-in. Every other code keeps the original
            // HttpException.
            when(exception.code()) {
                400 ->
                    throw BadRequestException()
                404 ->
                    throw DataApprovalRecordNotFoundException()
                409 ->
                    throw StateCannotBeChangedAwayFromOptInException()
                else ->
                    throw exception
            }
        }
    }

    /**
     * Forwards the HDC calls to the [HDCEndpoint] communication interface.
     */
    internal class RtNetworkHDCInternal constructor(configuration: RtNetworkConfiguration) :
        RtNetworkWrapper<HDCCommunication>(HDCCommunication::class.java, configuration), HDCEndpoint {

        /**
         * Plain forwarding with no mapping. HTTP errors reach RtNetworkHDC, which translates them.
         */
        override suspend fun getHDC(id: String): HDCStructure {
            return communication.communicationInterface.getHDC(id)
        }

        override suspend fun setHDC(id: String, networkObject: HDCStructure): HDCStructure {
            return communication.communicationInterface.setHDC(id, networkObject)
        }
    }
}
