/*
 * On construction, maps the ReportEvent class to a new ReportAgent through BaseRegistry.register.
 */
package com.tencent.oscar.registry;

import com.tencent.component.utils.registry.BaseRegistry;
import com.tencent.oscar.report.wns.ReportAgent;
import com.tencent.oscar.report2.ReportEvent;

public class ComponentRegistry extends BaseRegistry {

    public ComponentRegistry() {
        register(ReportEvent.class, new ReportAgent());
    }
}
