package ru.alvario.nail.studio;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.alvario.nail.studio.network.model.services.Service;
import ru.alvario.nail.studio.ui.servicesign.viewmodel.AppointmentData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules behind the price, the length and the ids that the last booking step shows and sends.
 */
@RunWith(RobolectricTestRunner.class)
public class AppointmentDataTest {

    private static Service service(String json) {
        return new Gson().fromJson(json, Service.class);
    }

    private final Service manicure = service("{id:101,title:'A',price:1200,minutes:60,startPrice:false,"
            + "prices:[{typeId:1,typePrice:1200},{typeId:2,typePrice:1500}],"
            + "minutesTypes:[{typeId:1,typeMinutes:60},{typeId:2,typeMinutes:45}]}");
    private final Service pedicure = service("{id:201,title:'B',price:1800,minutes:60,startPrice:true,"
            + "prices:[{typeId:1,typePrice:1800}],minutesTypes:[{typeId:1,typeMinutes:60}]}");
    private final Service design = service("{id:103,title:'C',price:150,minutes:30,startPrice:true}");

    @Test
    public void selectionGivesIdsTitlesAndStartPrice() {
        AppointmentData data = new AppointmentData();
        assertNull(data.getSelectServicesIds());
        assertEquals("", data.getSelectServicesString());
        data.addSelectedServices(manicure);
        assertFalse(data.getStartPrice());
        data.addSelectedServices(pedicure);
        assertEquals("101,201", data.getSelectServicesIds());
        assertEquals("A/B", data.getSelectServicesString());
        assertTrue(data.getStartPrice());
        // A service equal by id is removed, whatever object holds it.
        data.removeSelectedServices(service("{id:101}"));
        assertEquals("201", data.getSelectServicesIds());
    }

    @Test
    public void priceAndTimeFollowTheMastersType() {
        AppointmentData data = new AppointmentData();
        data.addSelectedServices(manicure);
        data.addSelectedServices(pedicure);
        assertEquals(3000, (int) data.getSelectServicesPriceForMaster(1));
        assertEquals(120, (int) data.getSelectServicesTimeForMaster(1));
        // Type 2 prices only the manicure; its length has no pedicure entry either.
        assertEquals(1500, (int) data.getSelectServicesPriceForMaster(2));
        assertEquals(45, (int) data.getSelectServicesTimeForMaster(2));
        // No price for the type at all: the plain prices.
        assertEquals(3000, (int) data.getSelectServicesPriceForMaster(3));
        // A service without lists gives the plain totals.
        data.addSelectedServices(design);
        assertEquals(3150, (int) data.getSelectServicesPriceForMaster(1));
        assertEquals(150, (int) data.getSelectServicesTimeForMaster(1));
    }
}
