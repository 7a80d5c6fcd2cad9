package app.attendance.base;

import android.app.Application;

import g.a.a.g_2;
import g.a.b1;
import g.a.c0;
import g.a.e1;
import g.a.m0;
import g.a.q;
import g.a.q1;

import k.n.f_2;

public class ScopedViewModel extends i.m.a {
    public final c0 scope;
    public final q job = new q1(null);

    /**
     *
     * @param application 应用上下文
     */
    public ScopedViewModel(Application application) {
        super(application);
        // 创建协程作用域，上下文中没有Job时补上一个
        f_2 context=m0.a().plus(job);
        this.scope = new g_2((context.get(b1.d) != null) ? context : context.plus(new e1(null)));
    }

    /**
     * 清理资源
     */
    @Override
    public void a() {
        // Acts on the same job that the constructor combined into the scope's context, passing
        // null as the argument.
        job.v(null);
    }
}
