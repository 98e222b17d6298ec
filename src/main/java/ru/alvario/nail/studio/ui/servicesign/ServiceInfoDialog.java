/*
 * Shows one service in a dialog styled with SelectDialogStyle (title, description, price text and
 * duration) and lets the user pick it. The constructor stores the service, the price flag, the
 * master type id and the listener, then calls init to build the view. When the select button is
 * pressed, the service goes to the listener and the dialog closes. The close icon only closes it.
 */
package ru.alvario.nail.studio.ui.servicesign;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.alvario.nail.studio.R;
import ru.alvario.nail.studio.network.model.services.Price;
import ru.alvario.nail.studio.network.model.services.Service;

public class ServiceInfoDialog extends Dialog {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.button)
    Button btnSelect;

    /**
     * Read by init and getPrice. The onSelect click handler also hands it back unchanged.
     */
    Service service;
    private boolean priceForMaster;
    private Integer masterTypeId;

    /** Интерфейс взаимодействия с фрагментом**/
    public interface Listener {
        void onSelect(Service service);
    }

    private Listener listener;

    public ServiceInfoDialog(@NonNull Context context, Service service, boolean priceForMaster, Integer typeId, Listener listener) {
        super(context, R.style.SelectDialogStyle);
        this.listener = listener;
        this.service = service;
        this.priceForMaster = priceForMaster;

        this.masterTypeId = typeId;
        init();
    }

    private void init() {
        View view = getLayoutInflater().inflate(R.layout.dialog_service_info, null);
        super.setContentView(view);
        // Binding has to come after inflating, because the @BindView fields are null until it
        // runs. It also wires the @OnClick handlers to the inflated view.
        ButterKnife.bind(this, view);

        tvTitle.setText(service.getTitle());
        tvDesc.setText(service.getDesc());
        tvPrice.setText(getPrice(service));
        // The duration is shown in minutes, for example 45 gives "45 мин.".
        tvTime.setText(String.format("%d мин.", service.getMinutes()));

        tvDesc.setMovementMethod(new ScrollingMovementMethod()); // включение прокрутки для длинного текста

        // в зависимости от статуса скрываем\отображаем кнопку
        if (service.getCheched()) {
            btnSelect.setVisibility(View.GONE);
        } else {
            btnSelect.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The master's own price takes priority. It is used only when the flag is set, a type id was
     * given and the service has a price list. Otherwise the text comes from the range or the base
     * price.
     */
    private String getPrice(Service service) {
        // проверяем значение флага & тип мастера на null & проверяем на наличие списка с ценой
        if (priceForMaster && masterTypeId != null && service.getPrices() != null) {
            // проверяем выбранный мастер в списке цен
            for (Price price : service.getPrices()) {
                // The first entry whose type id equals the master's wins, and any later matches
                // are ignored. For example, type 2 with a type price of 1500 gives "1500 р.".
                if (price.getTypeId().equals(masterTypeId)) {
                    return price.getTypePrice() + " р.";
                }
            }
        }
        if (service.getPriceRange() != null && !service.getStartPrice()) {
            return service.getPriceRange() + " р.";
        } else if (service.getStartPrice()) {
            return "от " + service.getPrice() + " р.";
        } else if (!service.getStartPrice() && TextUtils.isEmpty(service.getPriceRange())) {
            return String.format("%d р.", service.getPrice());
        } else {
            return service.getPrice() + " р.";
        }
    }

    @OnClick(R.id.button)
    public void onSelect() {
        // The listener must be non-null. Both fragments pass themselves.
        listener.onSelect(service); // вызов интерфейса
        dismiss(); // закрываем диалоговое окно
    }

    @OnClick(R.id.iv_close)
    public void onCancel() {
        dismiss(); // закрываем диалоговое окно
    }
}
