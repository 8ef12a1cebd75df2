/*
 * Keeps a process-wide, lazily created list of abandoned threads; checks and removals lock the
 * registry, and a pool thread that leaves its loop removes itself if it is listed.
 */
package com.zaltavan.command.task;

import java.util.ArrayList;
import com.zaltavan.command.log.Logger;

/**
 * 被放弃了的线程的登记表
 * 这里保存这些线程，用于管理
 */
public class AbandonedThreadRegistry {
	private static AbandonedThreadRegistry instance;
	private static final Logger logger = Logger.getLogger("AbandonThreads");
	// 持有所有的等待关闭的inner thread
	ArrayList abandonedThreads = new ArrayList();

	private AbandonedThreadRegistry() {
	}

	public static AbandonedThreadRegistry getInstance() {
		if (instance == null) {
			instance = new AbandonedThreadRegistry();
		}
		return instance;
	}

	public synchronized boolean isCurrentAbandoned() {
		// 判断当前执行的线程是否为被遗弃的, 当前执行的线程
		logger.debug("abandonThreads size == " + abandonedThreads.size());
		// Thread does not override equals, so only the very same Thread object matches.
		return abandonedThreads.contains(Thread.currentThread());
	}

	public synchronized void unregister(Thread thread) {
		logger.debug("unregisterAbandonThread " + thread);
		// ArrayList.remove drops the first equal entry; an unlisted thread leaves the list
		// unchanged.
		abandonedThreads.remove(thread);
	}
}
