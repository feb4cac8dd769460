/*
 * Keeps one process-wide list of card printers gathered from the user's boxes.
 * getAllCardPrinterCode reads the machine list, keeps the card-printer boxes and passes them to
 * loadPrinters. loadPrinters asks every box at once and counts the answers, and the last answer
 * calls publish, which refills printerInfoBeanList in place and posts the event. selectIndex is
 * shared with the card screens, and a refresh does not reset it.
 */
package com.torvoza.btprinter.model;

import com.torvoza.btprinter.api.BaseBean;
import com.torvoza.btprinter.api.Http;
import com.torvoza.btprinter.api.TableBaseBean;
import com.torvoza.btprinter.api.WrapperCallback;
import com.torvoza.btprinter.model.bean.MachineBean;
import com.torvoza.btprinter.model.bean.Printer;
import com.torvoza.btprinter.model.bean.PrinterInfoBean;
import com.torvoza.btprinter.model.event.CardPrinterEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * The card printers behind the user's cloud boxes (machine codes of type "3"). The list is only
 * changed on the main thread (Retrofit calls back there), and each refresh ends with a
 * CardPrinterEvent.
 */
public class CardPrinterManager {
    private static final String API_KEY = "YOUR_API_TOKEN";
    private static CardPrinterManager instance;

    /**
     * Final and refilled in place, so a screen holding this reference sees each refresh without
     * fetching it again.
     */
    public final List<PrinterInfoBean> printerInfoBeanList = new ArrayList<>();
    /** The printer chosen in CardPrintersActivity; CardPrintActivity falls back to 0 when out of range. */
    public int selectIndex;

    public static synchronized CardPrinterManager getInstance() {
        if (instance == null) {
            instance = new CardPrinterManager();
        }
        return instance;
    }

    /**
     * Reads the user's machine codes, then the printer list of every card-printer box. A failed
     * machine list leaves the current list as it is; a box that fails adds no printers.
     */
    public void getAllCardPrinterCode() {
        Http.getInstance().getUserAction().getMachineList(1, 100)
                .enqueue(new WrapperCallback<TableBaseBean<MachineBean>>() {
                    @Override
                    public void onSuccess(TableBaseBean<MachineBean> data, Response response) {
                        // With no rows or no card boxes, loadPrinters publishes at once, so the
                        // refresh still empties the list and posts the event.
                        List<MachineBean> boxes = new ArrayList<>();
                        if (data.rows != null) {
                            for (MachineBean machine : data.rows) {
                                if (machine.isCardPrinter()) {
                                    boxes.add(machine);
                                }
                            }
                        }
                        loadPrinters(boxes);
                    }

                    @Override
                    public void onFailed(String msg) {
                    }
                });
    }

    /**
     * Asks every box for its printers; once all have answered, the list is replaced in box order.
     * Whether a printer is live comes with the box's answer.
     */
    private void loadPrinters(List<MachineBean> boxes) {
        // One sublist per box, added in loop order before its request goes out; each callback
        // fills only its own sublist, so answers arriving in any order still publish in box order.
        List<List<PrinterInfoBean>> found = new ArrayList<>();
        // A one-element array, because anonymous callbacks cannot assign a captured local. With 3
        // boxes it starts at 3, and the third answer, from whichever box, brings it to 0 and
        // publishes.
        int[] pending = {boxes.size()};
        if (boxes.isEmpty()) {
            publish(found);
            return;
        }
        for (MachineBean box : boxes) {
            List<PrinterInfoBean> printers = new ArrayList<>();
            found.add(printers);
            Http.getInstance().getUserAction()
                    .getPrinterList(API_KEY, box.boxId, box.boxPassword, null)
                    .enqueue(new WrapperCallback<BaseBean<Printer>>() {
                        @Override
                        public void onSuccess(BaseBean<Printer> data, Response response) {
                            if (data.data != null && data.data.getRow() != null) {
                                for (PrinterInfoBean printer : data.data.getRow()) {
                                    // Each printer gets its box's id, password and index copied
                                    // onto it.
                                    printer.setBoxId(box.boxId);
                                    printer.setBoxPassword(box.boxPassword);
                                    printer.setIndex(box.index);
                                    printers.add(printer);
                                }
                            }
                            if (--pending[0] == 0) publish(found);
                        }

                        @Override
                        public void onFailed(String msg) {
                            // A failed box still counts down, so one bad box cannot keep publish
                            // from running.
                            if (--pending[0] == 0) publish(found);
                        }
                    });
        }
    }

    private void publish(List<List<PrinterInfoBean>> found) {
        printerInfoBeanList.clear();
        for (List<PrinterInfoBean> printers : found) {
            printerInfoBeanList.addAll(printers);
        }
        EventBus.getDefault().post(new CardPrinterEvent());
    }
}
