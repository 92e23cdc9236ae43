/*
 * Turns raw PCM recordings into WAV files and measures the duration of WAV files. convertPcmToWav
 * loads the PCM file through smoothPcmData, which fades in the first second in place, then writes
 * a 44-byte header via writeWavHeader and the little-endian helpers, then the samples.
 * getWavFileDuration works on any WAV on its own: it walks the RIFF chunks, finds fmt and then
 * data, and divides the data size by the byte rate. The input format is never inspected; the
 * constants fix it as 16 kHz mono 16-bit.
 */
package com.nortazo.moodlightnlp.utils

import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.RandomAccessFile

/**
 * @description: pcm转wav并获取wav文件的时长
 */
object AudioUtil {
    /**
     * These fix the assumed input format and feed both the fade length and the header fields.
     */
    private const val SAMPLE_RATE = 16000
    private const val NUM_CHANNELS = 1
    private const val BITS_PER_SAMPLE = 16

    fun convertPcmToWav(pcmPath: String?): String? {
        if (pcmPath == null) return null
        // Every .pcm in the path becomes .wav, so the WAV lands beside its source.
        val wavPath = pcmPath.replace(".pcm", ".wav")
        val pcmFile = File(pcmPath)
        val wavFile = File(wavPath)
        DataOutputStream(FileOutputStream(wavFile)).use { out ->
            // 读取PCM数据并平滑处理
            val rawPcmData = smoothPcmData(pcmFile)

            // 确保 PCM 数据长度是偶数
            val adjustedPcmDataSize = if (rawPcmData.size % 2 == 0) rawPcmData.size else rawPcmData.size + 1

            // 写入WAV头部
            writeWavHeader(out, adjustedPcmDataSize.toLong())

            // 写入平滑后的PCM数据
            out.write(rawPcmData)
            // This matches the even size already written in the header: a 32001-byte input is
            // declared as 32002 bytes and gets one zero byte here.
            if (rawPcmData.size % 2 != 0) {
                // 如果原 PCM 数据是奇数，写入一个额外的填充字节
                out.writeByte(0)
            }
        }
        return wavPath
    }

    private fun smoothPcmData(pcmFile: File): ByteArray {
        val pcmData = ByteArray(pcmFile.length().toInt())
        pcmFile.inputStream().use { it.read(pcmData) }

        // 平滑处理逻辑：对前 1 秒数据进行淡入处理
        val smoothDurationBytes = SAMPLE_RATE * BITS_PER_SAMPLE / 8 // 1 秒数据的字节数
        // Recordings of one second or less are returned unchanged.
        if (pcmData.size > smoothDurationBytes) {
            for (i in 0 until smoothDurationBytes step 2) { // 每次处理两个字节（16位PCM）
                if (i + 1 < pcmData.size) {
                    // Rebuilds the signed little-endian sample: the high byte keeps its sign, and
                    // the low byte is masked so it stays unsigned.
                    val originalValue = (pcmData[i + 1].toInt() shl 8) or (pcmData[i].toInt() and 0xFF)
                    // The gain rises linearly from 0 at the first sample to 31998/32000 at the
                    // last faded one, so the sample at byte 16000 is halved.
                    val fadeFactor = i.toFloat() / smoothDurationBytes
                    val smoothedValue = (originalValue * fadeFactor).toInt()
                    pcmData[i] = (smoothedValue and 0xFF).toByte()
                    pcmData[i + 1] = (smoothedValue shr 8).toByte()
                }
            }
        }

        return pcmData
    }

    private fun writeWavHeader(out: DataOutputStream, pcmDataSize: Long) {
        // 确保 pcmDataSize 是偶数，如果不是，加 1
        val adjustedPcmDataSize = if (pcmDataSize % 2 == 0L) pcmDataSize else pcmDataSize + 1
        // The RIFF size counts everything after its own field: 4 bytes for WAVE, 24 for the fmt
        // chunk and 8 for the data header, so 32002 data bytes give 32038.
        val totalAudioLen = adjustedPcmDataSize + 36
        val byteRate = SAMPLE_RATE * NUM_CHANNELS * BITS_PER_SAMPLE / 8
        // RIFF chunk descriptor
        out.writeBytes("RIFF")
        out.writeLittleEndian(totalAudioLen.toInt())
        out.writeBytes("WAVE")
        // fmt sub-chunk
        out.writeBytes("fmt ")
        out.writeLittleEndian(16) // Subchunk1Size for PCM
        out.writeLittleEndian(1.toShort()) // AudioFormat (PCM)
        out.writeLittleEndian(NUM_CHANNELS.toShort()) // NumChannels
        out.writeLittleEndian(SAMPLE_RATE) // SampleRate
        out.writeLittleEndian(byteRate) // ByteRate
        out.writeLittleEndian((NUM_CHANNELS * BITS_PER_SAMPLE / 8).toShort()) // BlockAlign
        out.writeLittleEndian(BITS_PER_SAMPLE.toShort()) // BitsPerSample
        // data sub-chunk
        out.writeBytes("data")
        out.writeLittleEndian(adjustedPcmDataSize.toInt()) // Subchunk2Size(音频数据的长度)
    }

    /**
     * WAV fields are little-endian while DataOutputStream.writeInt writes big-endian, so these
     * helpers emit the lowest byte first.
     */
    private fun DataOutputStream.writeLittleEndian(value: Int) {
        writeByte(value and 0xFF)
        writeByte((value shr 8) and 0xFF)
        writeByte((value shr 16) and 0xFF)
        writeByte((value shr 24) and 0xFF)
    }

    private fun DataOutputStream.writeLittleEndian(value: Short) {
        writeByte(value.toInt() and 0xFF)
        writeByte((value.toInt() shr 8) and 0xFF)
    }

    /**
     * 获取wav文件的时长(毫秒)
     */
    fun getWavFileDuration(wavFilePath: String?): Long {
        if (wavFilePath == null) return 0
        // Held outside the try so the catch block can close the file on failure.
        var openedRaf: RandomAccessFile? = null
        try {
            val file = File(wavFilePath)
            if (!file.exists() || !file.canRead()) return 0

            if (file.length() < 44) return 0

            val raf = RandomAccessFile(file, "r")
            openedRaf = raf

            // 读取 RIFF 头
            val riffHeader = ByteArray(4)
            raf.read(riffHeader)
            if (String(riffHeader) != "RIFF") {
                raf.close()
                return 0
            }

            val riffChunkSize = readLittleEndianInt(raf)

            // 读取 WAVE 标识
            val waveHeader = ByteArray(4)
            raf.read(waveHeader)
            if (String(waveHeader) != "WAVE") {
                raf.close()
                return 0
            }

            // 查找 fmt 子块
            while (raf.filePointer < raf.length()) {
                val chunkId = ByteArray(4)
                raf.read(chunkId)
                val chunkIdStr = String(chunkId)

                val chunkSize = readLittleEndianInt(raf)

                // Reads the 16 standard PCM fmt bytes; in a larger fmt chunk the extra bytes are
                // skipped below so the pointer lands on the next chunk header.
                if (chunkIdStr == "fmt ") {
                    val audioFormat = readLittleEndianShort(raf)
                    val numChannels = readLittleEndianShort(raf)
                    val sampleRate = readLittleEndianInt(raf)
                    val byteRate = readLittleEndianInt(raf)
                    val blockAlign = readLittleEndianShort(raf)
                    val bitsPerSample = readLittleEndianShort(raf)

                    // 跳过fmt块中的额外字节（如果有）
                    if (chunkSize > 16) {
                        raf.skipBytes(chunkSize - 16)
                    }

                    // 查找 data 子块
                    while (raf.filePointer < raf.length()) {
                        val dataChunkId = ByteArray(4)
                        raf.read(dataChunkId)
                        val dataChunkIdStr = String(dataChunkId)

                        val dataChunkSize = readLittleEndianInt(raf)

                        if (dataChunkIdStr == "data") {
                            raf.close()
                            // Milliseconds are data bytes times 1000 over bytes per second,
                            // truncated, so 32002 bytes at 32000 bytes/s give 1000. A zero
                            // byteRate falls back to rate times channels times bytes per sample.
                            return if (byteRate > 0) {
                                //byteRate是每秒钟的字节数
                                (dataChunkSize.toLong() * 1000) / byteRate
                            } else {
                                (dataChunkSize.toLong() * 1000) / (sampleRate * numChannels * (bitsPerSample / 8))
                            }
                        } else {
                            // 跳过其他块
                            raf.skipBytes(dataChunkSize)
                        }
                    }
                    raf.close()
                    return 0
                } else {
                    // 跳过其他块
                    raf.skipBytes(chunkSize)
                }
            }
            raf.close()
            return 0
        } catch (e: Exception) {
            e.printStackTrace()
            runCatching { openedRaf?.close() }
            return 0
        }
    }


    private fun readLittleEndianInt(raf: RandomAccessFile): Int {
        val bytes = ByteArray(4)
        raf.read(bytes)
        // In Kotlin, and and shl share precedence and apply left to right, so each byte is masked
        // before shifting; bytes 00 7D 00 00 give 32000.
        return (bytes[3].toInt() and 0xFF shl 24) or
                (bytes[2].toInt() and 0xFF shl 16) or
                (bytes[1].toInt() and 0xFF shl 8) or
                (bytes[0].toInt() and 0xFF)
    }

    private fun readLittleEndianShort(raf: RandomAccessFile): Short {
        val bytes = ByteArray(2)
        raf.read(bytes)
        // Same assembly for two bytes; toShort keeps the low 16 bits, so values above 32767 become
        // negative.
        return ((bytes[1].toInt() and 0xFF shl 8) or
                (bytes[0].toInt() and 0xFF)).toShort()
    }

}
