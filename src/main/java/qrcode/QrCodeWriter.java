/*
 * Builds a QR symbol as a bit grid sized to the caller's request. encode validates the arguments
 * and reads the error-correction level and margin from the hints, defaulting to L and 4 modules.
 * It then has QrEncoder produce the module matrix and passes it to renderMatrix, which scales and
 * centers it. The output is never smaller than the matrix plus the quiet zone on both sides, so a
 * request of 0x0 still yields the minimum usable grid.
 */
package qrcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.encoder.QRCode;

import java.util.Map;

public final class QrCodeWriter implements Writer {

    // Scales every module by the largest whole factor that fits and centers the result.
    private static BitMatrix renderMatrix(QRCode qrCode, int width, int height, int quietZone) {
        ByteMatrix matrix = qrCode.getMatrix();
        // A QrCode without a matrix cannot be rendered, so this is treated as a broken encoder
        // result rather than bad caller input.
        if (matrix == null) {
            throw new IllegalStateException();
        }
        int matrixWidth = matrix.getWidth();
        int matrixHeight = matrix.getHeight();
        int qrWidth = matrixWidth + (quietZone << 1);
        int qrHeight = matrixHeight + (quietZone << 1);
        // Requests smaller than the symbol plus margins are raised to that minimum, so the
        // multiple computed next is always at least 1.
        int outputWidth = Math.max(width, qrWidth);
        int outputHeight = Math.max(height, qrHeight);

        // For a 21x21 matrix with quiet zone 4, qrWidth is 29; a 100x100 request gives multiple
        // 100/29 = 3, so each module becomes a 3x3 block.
        int multiple = Math.min(outputWidth / qrWidth, outputHeight / qrHeight);
        // Padding is measured against the bare matrix, not the margins. In the example above,
        // leftPadding is (100 - 63) / 2 = 18, so the drawn margin comes from the leftover space
        // rather than exactly quietZone * multiple.
        int leftPadding = (outputWidth - (matrixWidth * multiple)) / 2;
        int topPadding = (outputHeight - (matrixHeight * multiple)) / 2;

        BitMatrix output = new BitMatrix(outputWidth, outputHeight);

        for (int inputY = 0, outputY = topPadding; inputY < matrixHeight; inputY++, outputY += multiple) {
            for (int inputX = 0, outputX = leftPadding; inputX < matrixWidth; inputX++, outputX += multiple) {
                // Only cells equal to 1 are painted; every other cell leaves its block in the
                // output untouched.
                if (matrix.get(inputX, inputY) == 1) {
                    output.setRegion(outputX, outputY, multiple, multiple);
                }
            }
        }
        return output;
    }

    @Override
    public BitMatrix encode(String message, BarcodeFormat format, int width, int height) throws WriterException {
        return encode(message, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String message, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException {

        // A null message fails here with a NullPointerException before any other check runs.
        if (message.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }

        if (format != BarcodeFormat.QR_CODE) {
            throw new IllegalArgumentException("Can only encode QR_CODE, but got " + format);
        }

        // Zero is accepted for either dimension because renderMatrix raises the size to the
        // symbol's minimum.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Requested dimensions are too small: " + width + 'x' + height);
        }

        ErrorCorrectionLevel errorCorrectionLevel = ErrorCorrectionLevel.L;
        // Default quiet zone, in modules
        int quietZone = 4;
        if (hints != null) {
            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                // The hint is read through toString, so either the enum constant or its name
                // works; an unknown name makes valueOf throw IllegalArgumentException.
                errorCorrectionLevel = ErrorCorrectionLevel.valueOf(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(EncodeHintType.MARGIN)) {
                // Any value whose text is an integer is accepted; non-numeric text throws
                // NumberFormatException. The full hints map is also passed on to the encoder
                // below.
                quietZone = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
            }
        }

        QRCode code = Encoder.encode(message, errorCorrectionLevel, hints);
        return renderMatrix(code, width, height, quietZone);
    }
}
