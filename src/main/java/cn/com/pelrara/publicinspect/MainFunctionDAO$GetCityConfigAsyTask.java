package cn.com.pelrara.publicinspect;
