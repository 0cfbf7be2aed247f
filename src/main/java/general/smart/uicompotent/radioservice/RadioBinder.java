package general.smart.uicompotent.radioservice;

import android.os.Binder;

/**
 * The binder NativeRadioService hands to its clients: it gives the service itself and takes the
 * callback the service reports its play state to.
 */
public class RadioBinder extends Binder {

    public interface RadioPlayStatusCallBack {
        void onPrepare();

        void onStart();

        /** true when buffering starts, false when it ends. */
        void onBuffer(boolean bufferStart);

        void onPause();

        void onClose();

        void onError();

        void onComplete();

        /** The list moved on to the entry at index. */
        void onChangeAudio(int index);
    }

    private final NativeRadioService service;

    RadioBinder(NativeRadioService service) {
        this.service = service;
    }

    public NativeRadioService getService() {
        return service;
    }

    public void setRadioPlayStatusCallBack(RadioPlayStatusCallBack callBack) {
        service.setCallBack(callBack);
    }
}
