// Stand-in for the Gensee live-class SDK's IDocCallBack: slide events of the room.
package com.gensee.callback;

import com.gensee.pdu.AbsAnno;
import com.gensee.pdu.PduDoc;
import com.gensee.pdu.PduPage;

public interface IDocCallBack {
    void onDocPageSize(int width, int height);

    void onDocUploadStatus(int docId, int status);

    void onDocClosed(int docId);

    void onDocGotoPage(int docId, int pageIndex, int pageCount);

    void onDocGotoAnimation(int docId, int pageIndex, int animationIndex);

    void onDocSavedOnServer(int docId, boolean ok, boolean success);

    void onDocJoinConfirm(boolean confirmed);

    void onDocOpened(PduDoc doc);

    void onDocPageReady(int docId, PduPage page, byte[] data);

    void onDocReceiveAnno(int docId, int pageIndex, AbsAnno anno);

    void onDocRemoveAnno(int docId, int pageIndex, long annoId);
}
